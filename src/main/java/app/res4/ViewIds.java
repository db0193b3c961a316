package app.res4;

/**
 * View resource ids assigned at class load; the numbered names are the only keys callers use, so
 * reordering changes which view is found.
 */
public abstract class ViewIds {
   public static int id0;
   public static int id1;
   public static int id2;
   public static int id3;
   public static int id4;
   public static int id5;
   public static int id6;
   public static int id7;
   public static int id8;
   public static int id9;
   public static int id10;
   public static int id11;
   public static int id12;
   public static int id13;
   public static int id14;
   public static int id15;
   public static int id16;
   public static int id17;
   public static int id18;
   static {
      id0 = 2131296650;
      id1 = 2131296789;
      id2 = 2131297091;
      id3 = 2131297094;
      id4 = 2131297095;
      id5 = 2131297351;
      id6 = 2131297352;
      id7 = 2131297353;
      id8 = 2131297354;
      id9 = 2131297866;
      id10 = 2131298283;
      id11 = 2131298290;
      id12 = 2131298291;
      id13 = 2131298380;
      id14 = 2131298409;
      id15 = 2131298410;
      id16 = 2131298516;
      id17 = 2131298651;
      id18 = 2131298652;
   }

}
