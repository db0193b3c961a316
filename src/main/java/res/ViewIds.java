package res;

/**
 * View ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ViewIds {
    public static int actionButton = audioplayer.musicplayer.bassboost.R.id.actionButton;
    public static int backBt = audioplayer.musicplayer.bassboost.R.id.back_bt;
    public static int backStackDestination = audioplayer.musicplayer.bassboost.R.id.back_stack_destination;
    public static int button2 = audioplayer.musicplayer.bassboost.R.id.button2;
    public static int cardView = audioplayer.musicplayer.bassboost.R.id.card_view;
    public static int changeEncryption = audioplayer.musicplayer.bassboost.R.id.change_encryption;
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
    public static int forgotPassword = audioplayer.musicplayer.bassboost.R.id.forgot_password;
    public static int iconView = audioplayer.musicplayer.bassboost.R.id.iconView;
    public static int keyCard1 = audioplayer.musicplayer.bassboost.R.id.key_card1;
    public static int keyCard10 = audioplayer.musicplayer.bassboost.R.id.key_card10;
    public static int keyCard2 = audioplayer.musicplayer.bassboost.R.id.key_card2;
    public static int keyCard3 = audioplayer.musicplayer.bassboost.R.id.key_card3;
    public static int keyCard4 = audioplayer.musicplayer.bassboost.R.id.key_card4;
    public static int keyCard5 = audioplayer.musicplayer.bassboost.R.id.key_card5;
    public static int keyCard6 = audioplayer.musicplayer.bassboost.R.id.key_card6;
    public static int keyCard7 = audioplayer.musicplayer.bassboost.R.id.key_card7;
    public static int keyCard8 = audioplayer.musicplayer.bassboost.R.id.key_card8;
    public static int keyCard9 = audioplayer.musicplayer.bassboost.R.id.key_card9;
    public static int keyText1 = audioplayer.musicplayer.bassboost.R.id.key_text1;
    public static int keyText10 = audioplayer.musicplayer.bassboost.R.id.key_text10;
    public static int keyText2 = audioplayer.musicplayer.bassboost.R.id.key_text2;
    public static int keyText3 = audioplayer.musicplayer.bassboost.R.id.key_text3;
    public static int keyText4 = audioplayer.musicplayer.bassboost.R.id.key_text4;
    public static int keyText5 = audioplayer.musicplayer.bassboost.R.id.key_text5;
    public static int keyText6 = audioplayer.musicplayer.bassboost.R.id.key_text6;
    public static int keyText7 = audioplayer.musicplayer.bassboost.R.id.key_text7;
    public static int keyText8 = audioplayer.musicplayer.bassboost.R.id.key_text8;
    public static int keyText9 = audioplayer.musicplayer.bassboost.R.id.key_text9;
    public static int keypadCard = audioplayer.musicplayer.bassboost.R.id.keypad_card;
    public static int keypadLayout = audioplayer.musicplayer.bassboost.R.id.keypad_layout;
    public static int passwordEdit = audioplayer.musicplayer.bassboost.R.id.password_edit;
    public static int passwordInput = audioplayer.musicplayer.bassboost.R.id.password_input;
    public static int primaryAction = audioplayer.musicplayer.bassboost.R.id.primary_action;
    public static int primaryPasswordDestination = audioplayer.musicplayer.bassboost.R.id.primary_password_destination;
    public static int primaryPasswordItem = audioplayer.musicplayer.bassboost.R.id.primary_password_item;
    public static int registerAddDestination = audioplayer.musicplayer.bassboost.R.id.register_add_destination;
    public static int registerNavHost = audioplayer.musicplayer.bassboost.R.id.register_nav_host;
    public static int registerNextDestination = audioplayer.musicplayer.bassboost.R.id.register_next_destination;
    public static int rootLayout = audioplayer.musicplayer.bassboost.R.id.rootLayout;
    public static int secondGuideline = audioplayer.musicplayer.bassboost.R.id.second_guideline;
    public static int secondaryAction = audioplayer.musicplayer.bassboost.R.id.secondary_action;
    public static int secondaryPasswordDestination = audioplayer.musicplayer.bassboost.R.id.secondary_password_destination;
    public static int secondaryPasswordItem = audioplayer.musicplayer.bassboost.R.id.secondary_password_item;
    public static int selectGmailEmailTv = audioplayer.musicplayer.bassboost.R.id.select_gmail_email_tv;
    public static int sendVerifyEmailNavHost = audioplayer.musicplayer.bassboost.R.id.send_verify_email_nav_host;
    public static int settingsDetailDestination = audioplayer.musicplayer.bassboost.R.id.settings_detail_destination;
    public static int settingsEditDestination = audioplayer.musicplayer.bassboost.R.id.settings_edit_destination;
    public static int settingsEditNextDestination = audioplayer.musicplayer.bassboost.R.id.settings_edit_next_destination;
    public static int settingsHomeDestination = audioplayer.musicplayer.bassboost.R.id.settings_home_destination;
    public static int settingsNavHost = audioplayer.musicplayer.bassboost.R.id.settings_nav_host;
    public static int setupCard = audioplayer.musicplayer.bassboost.R.id.setup_card;
    public static int setupCardText = audioplayer.musicplayer.bassboost.R.id.setup_card_text;
    public static int setupContainer = audioplayer.musicplayer.bassboost.R.id.setup_container;
    public static int setupImage = audioplayer.musicplayer.bassboost.R.id.setup_image;
    public static int setupText = audioplayer.musicplayer.bassboost.R.id.setup_text;
    public static int useFingerprint = audioplayer.musicplayer.bassboost.R.id.use_fingerprint;
    public static int verifyButton = audioplayer.musicplayer.bassboost.R.id.verify_button;
    public static int verifyContainer = audioplayer.musicplayer.bassboost.R.id.verify_container;
    public static int verifyMessage = audioplayer.musicplayer.bassboost.R.id.verify_message;
    public static int verifyText = audioplayer.musicplayer.bassboost.R.id.verify_text;

    public static final int forgotPasswordTv = app.R.id.forgotPasswordTv;
}
