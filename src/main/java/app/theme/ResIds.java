/*
 * Provides a table of integer ids as public static fields that are not final, so any code can read
 * or reassign them at run time. ThemeConfig reads several of them twice: its static field
 * initializers copy them once when ThemeConfig is initialized, and its Builder's field
 * initializers copy them again each time a Builder is constructed. A reassignment made between
 * those two moments reaches the Builder, and so ThemeConfig's statics after apply(), but not
 * ThemeConfig's initial values. The last fields take their values from the generated R.drawable
 * class when ResIds is initialized, instead of from literals.
 */
package app.theme;

import audioplayer.musicplayer.bassboost.R;

/**
 * Abstract, so it cannot be instantiated with new; every member is a static field reached as
 * ResIds.name.
 */
public abstract class ResIds {

    /**
     * The literals are assigned in ResIds' static initializer. Because the fields lack final,
     * javac does not inline them into other classes, so a read such as ResIds.roundRadius in
     * another class fetches the field's current value.
     */
    public static int actionBg = 2131230910;
    public static int actionBgPressed = 2131230911;
    public static int appBarBg = 2131230928;
    public static int appBarShadow = 2131230929;
    public static int arrowBack = 2131230930;
    public static int arrowDown = 2131230931;
    public static int arrowForward = 2131230932;
    public static int arrowUp = 2131230933;
    public static int badgeBg = 2131230934;
    public static int badgeBgSmall = 2131230935;
    public static int bgCard = 2131230936;
    public static int bgDialog = 2131230937;
    public static int bgInput = 2131230943;
    public static int bgInputFocused = 2131230944;

    /**
     * From here the fields sit in blank-line-separated groups of four or five. Code that names a
     * field reaches it by name, not by position, so moving a field between groups changes nothing
     * for that code.
     */
    public static int menuIcon = 2131231358;
    public static int navBgB = 2131231410;
    public static int roundedNormal = 2131231462;
    public static int btnInputColor = 2131231514;

    public static int capsuleBtnClose = 2131231384;
    public static int filledCount = 2131231436;
    public static int rootBorderSample = 2131231488;
    public static int menuIconMainBg = 2131231966;

    public static int menuIcon1 = 2131231359;
    public static int navBgD = 2131231411;
    public static int roundedSuccess = 2131231463;
    public static int btStyle = 2131231515;

    public static int chipBackgroundMenuNormal = 2131231385;
    public static int grayTopBgTop = 2131231437;
    public static int selectionBorder = 2131231489;
    public static int menuIconMainHomeBg = 2131231968;

    public static int menuIcon10 = 2131231360;
    public static int navBaseView = 2131231412;
    public static int roundedPrimary = 2131231464;
    public static int capsuleTrans = 2131231516;

    public static int chipBackgroundMenuSelected = 2131231386;
    public static int grayTopBgTopHeight = 2131231438;
    public static int segmentPressed = 2131231490;
    public static int menuIconMainMenuBg = 2131231971;

    public static int menuIcon11 = 2131231361;
    public static int orangeButtonBackgroundG = 2131231413;
    public static int roundedInfo = 2131231465;
    public static int capsuleTransTitle = 2131231517;

    public static int chipBackgroundMenuNotselect = 2131231387;
    public static int headerTitle = 2131231439;
    public static int segmentVisibility = 2131231491;
    public static int menuIconMainNextBg = 2131231974;

    public static int menuIcon12 = 2131231362;
    public static int gSegBackgroundDesgH = 2131231414;
    public static int roundedBg = 2131231466;
    public static int capsuleTransTitleCode = 2131231518;

    public static int chipBackgroundMenuNotselectNote = 2131231388;
    public static int headerBackgroundGNote = 2131231440;
    public static int segmentGravityLeft = 2131231492;
    public static int menuIconMainPrevBg = 2131231976;

    public static int menuIcon2 = 2131231363;
    public static int gColorSemi = 2131231415;
    public static int roundedError = 2131231467;
    public static int menuTransIcon = 2131231519;

    public static int colorAccessButton = 2131231389;
    public static int headerBackgroundGNoteH = 2131231441;
    public static int segmentGravityRight = 2131231493;
    /**
     * ThemeConfig's static textColor and buttonColor start from this value, and so do its static
     * linkColor and hintColor, which copy buttonColor in declaration order. The Builder's
     * buttonColor, linkColor and hintColor follow the same chain, so all of them reach ThemeConfig
     * through apply().
     */
    public static int menuIconMainHome = 2131231978;

    public static int menuIcon3 = 2131231364;
    public static int gColorTransB = 2131231416;
    public static int roundedWarning = 2131231468;
    public static int tt12 = 2131231520;

    public static int colorBorderBoxSemiIcon = 2131231390;
    public static int headerBackgroundO = 2131231442;
    public static int segmentGravityCenter = 2131231494;
    /**
     * Default iconColor for both ThemeConfig and its Builder. The Builder has no with-method for
     * it, so apply() writes back this value as it was read when the Builder was constructed.
     */
    public static int menuIconMainNext = 2131231980;

    public static int menuIcon4 = 2131231365;
    public static int gColorTransBBr = 2131231417;
    public static int roundedDisabled = 2131231469;
    public static int tt12B = 2131231521;

    public static int colorCherry = 2131231391;
    public static int headerIconO = 2131231443;
    public static int segmentGravitySpace = 2131231495;
    /**
     * Default dividerColor for ThemeConfig and its Builder; like iconColor, the Builder offers no
     * way to change it before apply().
     */
    public static int menuIconMainPrev = 2131231981;

    public static int menuIcon5 = 2131231366;
    public static int gColorTransN = 2131231418;
    public static int roundBN = 2131231470;
    public static int codeColor = 2131231522;

    public static int colorClear = 2131231392;
    public static int headerIconOScale = 2131231444;
    public static int segmentGravityStart = 2131231496;
    /**
     * Default for both primaryColor and navStyle, in ThemeConfig and in its Builder, so the two
     * start equal; only navStyle can be changed, through withNavStyle.
     */
    public static int menuIconMainBack = 2131231984;

    public static int menuIcon6 = 2131231367;
    public static int gColorTransW = 2131231419;
    public static int roundBW = 2131231471;
    public static int btBg = 2131231523;

    public static int colorClearDark11 = 2131231393;
    public static int headerOW = 2131231445;
    public static int segmentGravityEnd = 2131231497;
    /**
     * Default for secondaryColor and tertiaryColor in ThemeConfig and its Builder.
     * withSecondaryColor can replace the first, but tertiaryColor has no with-method and is
     * applied as this value.
     */
    public static int menuIconMainCart = 2131231985;

    public static int menuIcon7 = 2131231368;
    public static int gColorSemiH = 2131231420;
    public static int roundDarkN = 2131231472;
    public static int selectedIconRectBg = 2131231524;

    public static int colorClearDark22N = 2131231394;
    public static int headerOWH = 2131231446;
    public static int selectionIcon = 2131231498;
    public static int appLogoRectIcon = 2131231988;

    public static int menuIcon8 = 2131231369;
    public static int gBorderPrimary = 2131231421;
    public static int roundDarkB = 2131231473;
    public static int selectedIconBg = 2131231525;

    public static int colorClearDark33N = 2131231395;
    public static int headerPicNormal = 2131231447;
    public static int selectionIconMini = 2131231499;
    public static int appLogoRectIconMini = 2131231989;

    public static int menuIcon9 = 2131231370;
    public static int gSurfaceBasic = 2131231422;
    public static int roundDarkBb = 2131231474;
    public static int iconHeight = 2131231624;

    public static int colorG = 2131231396;
    public static int headerPicNormalH = 2131231448;
    public static int selectionIndicatorSelected = 2131231500;
    /**
     * Default surfaceColor in ThemeConfig and its Builder, copied across by applyAll through
     * setSurfaceColor.
     */
    public static int rootSurface = 2131231995;

    public static int menuIcon13 = 2131231371;
    public static int gSurfaceO = 2131231423;
    public static int roundGN = 2131231475;
    public static int menuIconMenu = 2131231668;

    public static int colorPasswordBackgroundIcon = 2131231397;
    public static int headerPicO = 2131231449;
    public static int spSelectedBackground = 2131231501;
    /**
     * Default overlayColor in ThemeConfig and its Builder.
     */
    public static int toastBgBright = 2131231996;

    public static int menuIcon14 = 2131231372;
    public static int gSurfaceT = 2131231424;
    public static int roundGWN = 2131231476;
    public static int menuIconMenuMainBg = 2131231669;

    public static int borderColor = 2131231346;
    public static int colorPrimary = 2131231398;
    public static int headerPicOHeight = 2131231450;
    public static int selectorButton = 2131231502;
    /**
     * Default cornerRadius in ThemeConfig and its Builder; the Builder has no with-method for it.
     */
    public static int roundRadius = 2131231998;

    public static int menuIcon15 = 2131231373;
    public static int gSurfaceTrans = 2131231425;
    public static int roundTing = 2131231477;
    public static int menuIconMenuMainMenuBg = 2131231670;

    public static int borderColorB = 2131231347;
    public static int colorSecondary = 2131231399;
    public static int headerTitleNormal = 2131231451;
    public static int spSelectorBg = 2131231503;
    public static int stroke = 2131231999;

    public static int menuIcon16 = 2131231374;
    public static int gSurfaceTransH = 2131231426;
    public static int roundTingNormal = 2131231478;
    public static int menuIconMenuMainMenuIcon = 2131231671;

    public static int borderColorN = 2131231348;
    public static int colorText = 2131231400;
    public static int headerTitleSubHeight = 2131231452;
    public static int springBackground = 2131231504;
    /**
     * Default elevation in ThemeConfig and its Builder.
     */
    public static int shadow = 2131232001;

    public static int menuIcon17 = 2131231375;
    public static int gSurfaceUpper = 2131231427;
    public static int roundUpdate = 2131231479;
    public static int menuIconMenuMainMenuIconBg = 2131231672;

    public static int borderColorP = 2131231349;
    public static int colorTintBorder = 2131231401;
    public static int headerSubTitleHeight = 2131231453;
    public static int teamSelectionBackground = 2131231505;
    /**
     * Default paddingStart. The four padding fields and cardInset each take a different field of
     * this table, so reassigning one id changes only the matching side.
     */
    public static int baseDp = 2131232002;

    public static int menuIcon18 = 2131231376;
    public static int gSurfaceW = 2131231428;
    public static int roundUpdateNormal = 2131231480;
    public static int menuIconMenuMainMenuMenuIcon = 2131231673;

    public static int borderColorW = 2131231350;
    public static int colorTransparent = 2131231402;
    public static int headerSubTitleNormal = 2131231454;
    public static int textHighlight = 2131231506;
    /**
     * Default paddingEnd in ThemeConfig and its Builder.
     */
    public static int sizeSmall = 2131232003;

    public static int menuIcon19 = 2131231377;
    public static int gSurfaceWH = 2131231429;
    public static int roundWhiteN = 2131231481;
    public static int nextPrevBtn = 2131231695;

    public static int borderColorWB = 2131231351;
    public static int colorTransC = 2131231403;
    public static int headerSubTitleSubHeight = 2131231455;
    public static int textLabel = 2131231507;
    /**
     * Default paddingTop in ThemeConfig and its Builder.
     */
    public static int marginLarge = 2131232004;

    public static int menuIcon20 = 2131231378;
    public static int gSurfaceWH40 = 2131231430;
    public static int roundWhiteW = 2131231482;
    public static int numBtn1 = 2131231696;

    public static int borderColorWN = 2131231352;
    public static int colorTransT = 2131231404;
    public static int headerSubTitleSubNormal = 2131231456;
    public static int textLabelDeac = 2131231508;
    /**
     * Default cardInset in ThemeConfig and its Builder.
     */
    public static int marginHuge = 2131232005;

    public static int menuIcon21 = 2131231379;
    public static int gSurfaceWH80 = 2131231431;
    public static int roundWhiteY = 2131231483;
    public static int numBtn2 = 2131231697;

    public static int borderColorWP = 2131231353;
    public static int colorTransTt = 2131231405;
    public static int headerSubTitleSubNormalH = 2131231457;
    public static int textLabelError = 2131231509;
    /**
     * Default paddingBottom in ThemeConfig and its Builder.
     */
    public static int marginMedium = 2131232006;

    public static int menuIcon22 = 2131231380;
    public static int gSurfaceWNormal = 2131231432;
    public static int roundWhiteZ = 2131231484;
    public static int numBtn3 = 2131231698;

    public static int borderColorWW = 2131231354;
    public static int colorTransW = 2131231406;
    public static int headerSubTitleSubNormalHeight = 2131231458;
    public static int textLabelHighlight = 2131231510;
    public static int navBgHeight = 2131232011;

    public static int menuIcon23 = 2131231381;
    public static int gSurfaceWNormalB = 2131231433;
    public static int roundWhiteZN = 2131231485;
    public static int numBtn4 = 2131231699;

    public static int borderColorDark = 2131231355;
    public static int colorTransWHeight = 2131231407;
    public static int headerSubTitleSubNormalIcon = 2131231459;
    public static int textLabelHighlightIng = 2131231511;
    public static int rootBackground = 2131232012;

    public static int menuIcon24 = 2131231382;
    public static int gSurfaceWNormalW = 2131231434;
    public static int roundWhiteZW = 2131231486;
    /**
     * Default indicatorHeight in ThemeConfig and its Builder, stored as this raw integer with no
     * conversion.
     */
    public static int menuIconAppLogoMain = 2131231964;

    public static int borderColorLight = 2131231356;
    public static int colorWhiteP = 2131231408;
    public static int headerSubTitleSubNormalIcons = 2131231460;
    public static int textLabelHighlightMini = 2131231512;

    public static int menuIcon25 = 2131231383;
    public static int gSurfaceWNormalZ = 2131231435;
    public static int reviewShadow = 2131231487;
    /**
     * Default subtextColor in ThemeConfig and its Builder, and also the default for the Builder's
     * textColor. ThemeConfig's own textColor starts from menuIconMainHome instead, so the first
     * apply() replaces getTextColor()'s initial value with this one.
     */
    public static int menuIconAppLogoMainB = 2131231965;

    public static int borderColorGray = 2131231357;
    public static int colorWhitePB = 2131231409;
    public static int roundedBase = 2131231461;
    public static int textSizeH2 = 2131231513;
    /**
     * From here each field copies a constant of the generated R.drawable class during ResIds
     * initialization. Each referenced name must exist as a drawable resource or the build fails,
     * and reassigning one of these fields leaves R itself unchanged.
     */
    public static int checkedIcon = R.drawable.checked_icon;
    public static int firstOptionIcon = R.drawable.first_option_icon;
    public static int fourthOptionIcon = R.drawable.fourth_option_icon;
    public static int patternChase = R.drawable.pattern_chase;
    public static int patternNone = R.drawable.pattern_none;
    public static int patternRRun = R.drawable.pattern_rrun;
    public static int patternRSnake = R.drawable.pattern_rsnake;
    public static int patternRSnakeRun = R.drawable.pattern_rsnake_run;
    public static int patternRun = R.drawable.pattern_run;
    public static int patternSelfRotation = R.drawable.pattern_self_rotation;
    public static int patternSnake = R.drawable.pattern_snake;
    public static int patternSnake2 = R.drawable.pattern_snake2;
    public static int patternSnakeRun = R.drawable.pattern_snake_run;
    public static int secondAltOptionIcon = R.drawable.second_alt_option_icon;
    public static int secondOptionIcon = R.drawable.second_option_icon;
    public static int thirdOptionIcon = R.drawable.third_option_icon;
    public static int uncheckedIcon = R.drawable.unchecked_icon;
}
