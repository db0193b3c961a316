/*
 * Holds shared tables of int values, grouped into named arrays, plus index constants that name
 * positions 0 to 16 within them. Callers pick an array and read an element by one of the INDEX
 * constants, so each constant's meaning depends on the order of values in the array it is used
 * with. Every field is public, static and not final, so any code can reassign an array, replace
 * one of its elements or change a constant, and every reader sees that change.
 */
package app.view.attrs;

public abstract class StyleableAttrs {
    /**
     * Has no initializer, so it holds 0, the first position of any non-empty array.
     */
    public static int DEFAULT_INDEX;
    /**
     * Each INDEX constant equals the number in its name; reading an array shorter than that index
     * plus one throws ArrayIndexOutOfBoundsException, e.g. ATTRS_PADDING has two values, so
     * INDEX_TWO on it fails.
     */
    public static int INDEX_ONE = 1;
    public static int INDEX_TWO = 2;
    public static int INDEX_THREE = 3;
    public static int INDEX_FOUR = 4;
    public static int INDEX_FIVE = 5;
    public static int INDEX_SIX = 6;
    public static int INDEX_SEVEN = 7;
    public static int INDEX_EIGHT = 8;
    public static int INDEX_NINE = 9;
    public static int INDEX_TEN = 10;
    public static int INDEX_ELEVEN = 11;
    public static int INDEX_TWELVE = 12;
    public static int INDEX_THIRTEEN = 13;
    public static int INDEX_FOURTEEN = 14;
    public static int INDEX_FIFTEEN = 15;
    public static int INDEX_SIXTEEN = 16;

    /**
     * Values in every array here run in ascending order; inserting one in the middle shifts the
     * position, and so the INDEX meaning, of every value after it.
     */
    public static int[] ATTRS_MAIN = {2130968663, 2130968670, 2130968671, 2130968924, 2130968925, 2130968926, 2130968927,
            2130968928, 2130968929, 2130968970, 2130968997, 2130968999, 2130969055, 2130969217, 2130969227, 2130969240,
            2130969241, 2130969260, 2130969280, 2130969320, 2130969473, 2130969677, 2130969745, 2130969760, 2130969761,
            2130969933, 2130969937, 2130970085, 2130970099};

    /**
     * Its single value is also the first value of ATTRS_SPINNER.
     */
    public static int[] ATTRS_CHECKABLE = {16842931};

    public static int[] ATTRS_ENABLED = {16843071};

    /**
     * Zero-length array, so any index read on it throws.
     */
    public static int[] ATTRS_EMPTY = new int[0];

    /**
     * Shares 2130968663, 2130968670, 2130969217, 2130969937 and 2130970099 with ATTRS_MAIN, at
     * different positions: 2130969217 is at index 3 here and index 13 there.
     */
    public static int[] ATTRS_PROGRESS = {2130968663, 2130968670, 2130968835, 2130969217, 2130969937, 2130970099};

    public static int[] ATTRS_RANGE = {2130969095, 2130969288};

    public static int[] ATTRS_SHADOW = {16842994, 2130968744, 2130968747, 2130969459, 2130969460, 2130969672, 2130969859,
            2130969871};

    /**
     * Holds the same six values in the same order as ATTRS_FONT; they are separate arrays, so
     * changing an element of one leaves the other as it is.
     */
    public static int[] ATTRS_BORDER = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * 16843161 appears in three arrays at different positions, index 1 here but index 0 in
     * ATTRS_TINT and ATTRS_SUBTITLE, so INDEX_ONE reads it here while DEFAULT_INDEX reads it
     * there.
     */
    public static int[] ATTRS_PADDING = {16842960, 16843161};

    public static int[] ATTRS_TINT = {16843161, 16843849, 16843850, 16843851};

    public static int[] ATTRS_TEXT = {16843033, 2130969900, 2130970082, 2130970083};

    public static int[] ATTRS_ICON = {16843074, 2130970076, 2130970077, 2130970078};

    /**
     * Starts with 16842804, as ATTRS_LAYOUT and ATTRS_BUTTON do.
     */
    public static int[] ATTRS_LABEL = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    public static int[] ATTRS_LAYOUT = {16842804, 2130968656, 2130968657, 2130968658, 2130968659, 2130968660, 2130969017,
            2130969020, 2130969023, 2130969024, 2130969026, 2130969029, 2130969030, 2130969031, 2130969062, 2130969144,
            2130969180, 2130969190, 2130969358, 2130969451, 2130969985, 2130970040};

    /**
     * The longest table here; positions past INDEX_SIXTEEN have no named constant and need a
     * literal index.
     */
    public static int[] ATTRS_THEME = {16842839, 16842926, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
            2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968596, 2130968597,
            2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968620,
            2130968627, 2130968628, 2130968629, 2130968630, 2130968654, 2130968715, 2130968734, 2130968735, 2130968736,
            2130968737, 2130968738, 2130968750, 2130968751, 2130968780, 2130968791, 2130968850, 2130968852, 2130968853,
            2130968855, 2130968856, 2130968857, 2130968858, 2130968883, 2130968885, 2130968907, 2130968939, 2130968993,
            2130968994, 2130968995, 2130969001, 2130969006, 2130969038, 2130969039, 2130969042, 2130969043, 2130969044,
            2130969240, 2130969273, 2130969455, 2130969456, 2130969457, 2130969458, 2130969461, 2130969462, 2130969463,
            2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969713, 2130969714, 2130969715,
            2130969744, 2130969746, 2130969776, 2130969779, 2130969780, 2130969781, 2130969820, 2130969824, 2130969825,
            2130969826, 2130969882, 2130969883, 2130969945, 2130970008, 2130970010, 2130970011, 2130970012, 2130970014,
            2130970015, 2130970016, 2130970017, 2130970028, 2130970029, 2130970102, 2130970103, 2130970105, 2130970106,
            2130970148, 2130970169, 2130970170, 2130970171, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176,
            2130970177, 2130970178};

    public static int[] ATTRS_SIZE = {2130968631};

    /**
     * Its first value, 16843173, is also the first value of ATTRS_CORNER.
     */
    public static int[] ATTRS_COLOR = {16843173, 16843551, 16844359, 2130968632, 2130969353};

    public static int[] ATTRS_MARGIN = {16843015, 2130968740, 2130968752, 2130968753};

    public static int[] ATTRS_DIVIDER = {2130968649, 2130968650, 2130968691, 2130968849, 2130969025, 2130969197, 2130969881,
            2130970051};

    public static int[] ATTRS_ARROW = {2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
            2130969188};

    public static int[] ATTRS_ANIMATION = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969179, 2130969189, 2130969190,
            2130969191, 2130970136};

    /**
     * Contains both ATTRS_ORIENTATION values plus 16842960, which sits between them, so 16842961
     * is at index 2 here but index 1 there.
     */
    public static int[] ATTRS_GRAVITY = {16842755, 16842960, 16842961};

    public static int[] ATTRS_ORIENTATION = {16842755, 16842961};

    public static int[] ATTRS_SCROLL = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};

    public static int[] ATTRS_CORNER = {16843173, 16844052};

    public static int[] ATTRS_ELEVATION = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968999, 2130969004, 2130969598,
            2130969854};

    public static int[] ATTRS_SPINNER = {16842931, 16842996, 16842997, 16843137};

    public static int[] ATTRS_SWITCH = {16843436, 16843437};

    public static int[] ATTRS_CHIP = {2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484,
            2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493,
            2130969494};

    /**
     * Five of its six values also appear in ATTRS_CARD; 16843232 does not.
     */
    public static int[] ATTRS_FRAME = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static int[] ATTRS_CARD = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968595, 2130968615, 2130968617, 2130968633, 2130968923,
            2130969266, 2130969267, 2130969691, 2130969852, 2130970108};

    public static int[] ATTRS_TOOLBAR = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969750,
            2130969927};

    public static int[] ATTRS_DRAWER = {16843126, 16843465, 2130969702};

    public static int[] ATTRS_BADGE = {2130969912};

    public static int[] ATTRS_TAB = {2130969704, 2130969711};

    public static int[] ATTRS_BUTTON = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638,
            2130968639, 2130968655, 2130968662, 2130968672, 2130968828, 2130968912, 2130968985, 2130969199, 2130969216,
            2130969226, 2130969268, 2130969361, 2130969773, 2130969774, 2130969817, 2130969818, 2130969819, 2130969932,
            2130969941, 2130970140, 2130970154};

    public static int[] ATTRS_SEARCH = {16842930, 16843126, 16843131, 16843362, 2130969745};

    public static int[] ATTRS_FONT = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static int[] ATTRS_SUBTITLE = {16843161};

    public static int[] ATTRS_LIST = {16843044, 16843045, 16843074, 2130969858, 2130969894, 2130969943, 2130969944, 2130969946,
            2130970068, 2130970069, 2130970070, 2130970113, 2130970125, 2130970126};

    /**
     * Its last four values, 2130969180, 2130969190, 2130969985 and 2130970040, also appear in
     * ATTRS_LAYOUT.
     */
    public static int[] ATTRS_DIALOG = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969180, 2130969190, 2130969985, 2130970040};

    /**
     * Contains the run 2130968924 to 2130968929 that ATTRS_MAIN also holds, at indices 5 to 10
     * here and 3 to 8 there.
     */
    public static int[] ATTRS_SLIDER = {16842927, 16843072, 2130968742, 2130968838, 2130968839, 2130968924, 2130968925,
            2130968926, 2130968927, 2130968928, 2130968929, 2130969473, 2130969475, 2130969590, 2130969599, 2130969674,
            2130969675, 2130969745, 2130969933, 2130969935, 2130969936, 2130970085, 2130970089, 2130970090, 2130970091,
            2130970092, 2130970093, 2130970094, 2130970096, 2130970097};

    public static int[] ATTRS_PREFERENCE = {16842752, 16842970, 2130969706, 2130969709, 2130970050};

    public static int[] ATTRS_SNACKBAR = {16842964, 2130968672, 2130968673};

    /**
     * Its first value, 16842960, also opens ATTRS_PADDING and appears in ATTRS_GRAVITY,
     * ATTRS_FRAME and ATTRS_CARD.
     */
    public static int[] ATTRS_WIDGET = {16842960, 16842994, 16842995};
}
