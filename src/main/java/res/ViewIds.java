/*
 * Collects view, navigation-destination and nav-host ids for the app lock and password screens
 * under the names those screens use. The ids come from two resource classes: app.R for the first
 * group and audioplayer.musicplayer.bassboost.R for the second. Many field names differ from the
 * resource they point at, so a search for a field's name in the layouts finds nothing. The
 * resource name on the right is the one to look up.
 */
package res;

/**
 * id resources of the app lock screens, by the names these screens use.
 */
public final class ViewIds {
    /**
     * The private constructor keeps the class from being instantiated. It only holds static ids.
     */
    private ViewIds() {
    }

    /**
     * The fields from here to useFingerprint are final, so each keeps the app.R value it loads
     * with. Several point at generically named resources, such as changeEncryption at
     * secondary_text and forgotPassword at footer_text.
     */
    public static final int cardView = app.R.id.card_view;
    public static final int changeEncryption = app.R.id.secondary_text;
    public static final int forgotPassword = app.R.id.footer_text;
    public static final int forgotPasswordTv = app.R.id.forgotPasswordTv;
    /**
     * The keyCard numbers run one ahead of the layout digit: keyCard1 holds number0Layout,
     * keyCard5 holds number4Layout and keyCard10 holds number9Layout. By contrast, keyText1 to
     * keyText10 keep the same numbers as their resources.
     */
    public static final int keyCard1 = app.R.id.number0Layout;
    public static final int keyCard10 = app.R.id.number9Layout;
    public static final int keyCard2 = app.R.id.number1Layout;
    public static final int keyCard3 = app.R.id.number2Layout;
    public static final int keyCard4 = app.R.id.number3Layout;
    public static final int keyCard5 = app.R.id.number4Layout;
    public static final int keyCard6 = app.R.id.number5Layout;
    public static final int keyCard7 = app.R.id.number6Layout;
    public static final int keyCard8 = app.R.id.number7Layout;
    public static final int keyCard9 = app.R.id.number8Layout;
    public static final int keyText1 = app.R.id.keyText1;
    public static final int keyText10 = app.R.id.keyText10;
    public static final int keyText2 = app.R.id.keyText2;
    public static final int keyText3 = app.R.id.keyText3;
    public static final int keyText4 = app.R.id.keyText4;
    public static final int keyText5 = app.R.id.keyText5;
    public static final int keyText6 = app.R.id.keyText6;
    public static final int keyText7 = app.R.id.keyText7;
    public static final int keyText8 = app.R.id.keyText8;
    public static final int keyText9 = app.R.id.keyText9;
    /**
     * keypadCard holds numberDeleteLayout, not a keypad container. The separate keypadLayout id is
     * on the next line.
     */
    public static final int keypadCard = app.R.id.numberDeleteLayout;
    public static final int keypadLayout = app.R.id.keypadLayout;
    public static final int passwordInput = app.R.id.passwordInput;
    public static final int primaryAction = app.R.id.trailing_icon;
    public static final int registerAddDestination = app.R.id.registerAddDestination;
    /**
     * The nav-host fields map onto fragment containers with other names. registerNavHost uses
     * text_fragment_container, sendVerifyEmailNavHost uses list_fragment_container and
     * settingsNavHost uses panel_fragment_container.
     */
    public static final int registerNavHost = app.R.id.text_fragment_container;
    public static final int registerNextDestination = app.R.id.registerNextDestination;
    public static final int rootLayout = app.R.id.rootLayout;
    public static final int secondaryAction = app.R.id.action_button;
    public static final int sendVerifyEmailNavHost = app.R.id.list_fragment_container;
    public static final int settingsDetailDestination = app.R.id.settingsDetailDestination;
    public static final int settingsEditDestination = app.R.id.settingsEditDestination;
    public static final int settingsEditNextDestination = app.R.id.settingsEditNextDestination;
    public static final int settingsHomeDestination = app.R.id.settingsHomeDestination;
    public static final int settingsNavHost = app.R.id.panel_fragment_container;
    public static final int setupCard = app.R.id.fingerprintLayout;
    public static final int setupCardText = app.R.id.setupCardText;
    public static final int setupContainer = app.R.id.setupContainer;
    public static final int setupImage = app.R.id.setupImage;
    public static final int setupText = app.R.id.numberTipTitleTv;
    public static final int useFingerprint = app.R.id.subtitle_text;

    /**
     * From here the ids come from audioplayer.musicplayer.bassboost.R, and the fields are not
     * final, so each can be reassigned at run time. actionButton reads action_button from this
     * class, while secondaryAction above reads action_button from app.R. The two are different
     * fields in different R classes.
     */
    public static int actionButton = audioplayer.musicplayer.bassboost.R.id.action_button;
    public static int backBt = audioplayer.musicplayer.bassboost.R.id.back_bt;
    /**
     * backStackDestination points at the resource settingsDetailDestination, the same name that
     * settingsDetailDestination above uses, but it reads it through the other R class.
     */
    public static int backStackDestination = audioplayer.musicplayer.bassboost.R.id.settingsDetailDestination;
    public static int button2 = audioplayer.musicplayer.bassboost.R.id.button2;
    public static int changePasswordItem = audioplayer.musicplayer.bassboost.R.id.change_password_item;
    public static int emailClearIv = audioplayer.musicplayer.bassboost.R.id.email_clear_iv;
    public static int emailItem = audioplayer.musicplayer.bassboost.R.id.email_item;
    public static int entryButton = audioplayer.musicplayer.bassboost.R.id.entry_button;
    public static int entryCard = audioplayer.musicplayer.bassboost.R.id.entry_card;
    public static int entryImage = audioplayer.musicplayer.bassboost.R.id.entry_image;
    public static int entryLabel = audioplayer.musicplayer.bassboost.R.id.entry_label;
    public static int entryMessage = audioplayer.musicplayer.bassboost.R.id.entry_message;
    public static int entryText = audioplayer.musicplayer.bassboost.R.id.entry_text;
    public static int firstGuideline = audioplayer.musicplayer.bassboost.R.id.first_guideline;
    public static int iconView = audioplayer.musicplayer.bassboost.R.id.icon_view;
    public static int passwordEdit = audioplayer.musicplayer.bassboost.R.id.password_edit;
    public static int primaryPasswordDestination = audioplayer.musicplayer.bassboost.R.id.primary_password_destination;
    public static int primaryPasswordItem = audioplayer.musicplayer.bassboost.R.id.primary_password_item;
    public static int secondGuideline = audioplayer.musicplayer.bassboost.R.id.second_guideline;
    public static int secondaryPasswordDestination = audioplayer.musicplayer.bassboost.R.id.secondary_password_destination;
    public static int secondaryPasswordItem = audioplayer.musicplayer.bassboost.R.id.secondary_password_item;
    public static int selectGmailEmailTv = audioplayer.musicplayer.bassboost.R.id.select_gmail_email_tv;
    public static int verifyButton = audioplayer.musicplayer.bassboost.R.id.verify_button;
    public static int verifyContainer = audioplayer.musicplayer.bassboost.R.id.verify_container;
    public static int verifyMessage = audioplayer.musicplayer.bassboost.R.id.verify_message;
    public static int verifyText = audioplayer.musicplayer.bassboost.R.id.verify_text;
}
