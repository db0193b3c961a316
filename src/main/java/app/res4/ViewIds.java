/*
 * Holds view resource ids as static ints that other code uses to find views. Nineteen ids are
 * literal values and sixteen are copied from the generated R class. The sixteen cover buttons, a
 * card, a check box, dividers, hour and minute wheels with their labels, an option list and text
 * views.
 */
package app.res4;

import audioplayer.musicplayer.bassboost.R;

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
   public static int cancelButton;
   public static int card;
   public static int checkBox;
   public static int confirmButton;
   public static int firstDivider;
   public static int fourthDivider;
   public static int hoursLabel;
   public static int hoursWheel;
   public static int minutesLabel;
   public static int minutesWheel;
   public static int optionList;
   public static int remainingText;
   public static int secondDivider;
   public static int thirdDivider;
   public static int title;
   public static int unitLabel;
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
      cancelButton = R.id.cancelButton;
      card = R.id.card;
      checkBox = R.id.checkBox;
      confirmButton = R.id.confirmButton;
      firstDivider = R.id.firstDivider;
      fourthDivider = R.id.fourthDivider;
      hoursLabel = R.id.hoursLabel;
      hoursWheel = R.id.hoursWheel;
      minutesLabel = R.id.minutesLabel;
      minutesWheel = R.id.minutesWheel;
      optionList = R.id.optionList;
      remainingText = R.id.remainingText;
      secondDivider = R.id.secondDivider;
      thirdDivider = R.id.thirdDivider;
      title = R.id.title;
      unitLabel = R.id.unitLabel;
   }

}
