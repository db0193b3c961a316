/*
 * Static string resource ids, twenty-one in all, referred to by field name. Like the other
 * resource holders here, the fields are public static but not final. They are therefore not
 * compile-time constants and cannot serve as switch case labels, and any code with access may
 * reassign them, which changes what every later reader gets.
 */
package app.res2;

/**
 * 字符串资源 ID
 */
public abstract class StringRes {
    public static int STRING_ONE = 2131952909;
    public static int STRING_TWO = 2131952910;
    public static int STRING_THREE = 2131952911;
    public static int STRING_FOUR = 2131952955;
    public static int STRING_FIVE = 2131952956;
    public static int STRING_SIX = 2131952957;
    public static int STRING_SEVEN = 2131952963;
    public static int STRING_EIGHT = 2131952964;
    public static int STRING_NINE = 2131952965;
    public static int STRING_TEN = 2131952966;
    public static int STRING_ELEVEN = 2131952967;
    public static int STRING_TWELVE = 2131952968;
    public static int STRING_THIRTEEN = 2131952969;
    public static int STRING_FOURTEEN = 2131953109;
    public static int STRING_FIFTEEN = 2131953110;
    public static int STRING_SIXTEEN = 2131953111;
    public static int STRING_SEVENTEEN = 2131953112;
    public static int STRING_EIGHTEEN = 2131953113;
    public static int STRING_NINETEEN = 2131953114;
    public static int STRING_TWENTY = 2131953115;
    public static int STRING_TWENTY_ONE = 2131953487;
}
