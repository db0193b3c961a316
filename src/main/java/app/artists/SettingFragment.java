/*
 * Shows and edits the music player's settings as a preference screen loaded from a resource. It
 * binds each entry to a click or change listener and seeds checkbox states from stored settings.
 * Listeners write values through PrefsUtil, SettingsHelper or EffectSettings and often broadcast
 * an action so other components can react, while a receiver updates the equalizer and
 * desktop-lyrics boxes when those actions arrive from elsewhere. onCreate must call
 * initPreferences before syncStates, because syncStates uses the preference fields that
 * initPreferences fills. The receiver registered in syncStates is unregistered in onDestroy.
 */
package app.artists;

import androidx.core.content.ContextCompat;
import app.logging.Logger;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.PermissionNames;
import app.music.SettingsHelper;
import app.operations.MusicOperations;
import overlay.OverlayPermission;
import app.prefs.PrefsUtil;
import app.resources.AnimIds;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.RawIds;
import app.resources.StringIds;
import app.resources3.EffectConstants;
import app.resources3.EffectUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvaro.musiceffect.utils.EffectSettings;
import com.fenvaro.musiclib.activity.SuspensionPermissionActivity;
import com.fenvaro.musiclib.view.dialog.ExitDialog;
import com.fenvaro.musiclib.view.dialog.SensitivityDialog;
import com.fenvaro.promotion.ads.helper.AdsHelper;

import net.fenvaro.android.xmlparser.AppHelper;
import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;

public class SettingFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Passed as the tag to Logger.info in onSharedPreferenceChanged.
     */
    private final String tag = "ML9_SettingFragment";

    private AppSettings config;
    private SharedPreferences prefs;

    /**
     * Created in the constructor, so it is already non-null when syncStates registers it and when
     * onDestroy unregisters it.
     */
    private BroadcastReceiver receiver;

    private Preference privacyOptionsForm;
    private Preference privacyPolicy;

    private CheckBoxPreference desktopLyrics;
    private Preference sensitivity;
    private CheckBoxPreference fadeInAndOut;
    private Preference checkUpdate;
    private Preference feedback;
    private Preference score;
    private Preference viewPagerEffect;
    private Preference songFiltering;
    private CheckBoxPreference lockScreen;
    /**
     * Holds a reference even after initPreferences removes it from the screen on API levels below
     * 29, so the receiver and its listener still work on it.
     */
    private CheckBoxPreference openTen;


    public SettingFragment() {
        // Handles the two actions syncStates registers: the equalizer action refreshes the openTen
        // box from EffectSettings, and the lyrics-settings action re-reads the desktop-lyrics flag
        // from SettingsHelper.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (TextUtils.equals(EffectConstants.getEqualizerAction(context), intent.getAction())) {
                        boolean isOpenTen = EffectSettings.getInstance().isOpenTen;
                        // openTen is checked for null here, but desktopLyrics is not in the branch
                        // below.
                        if (openTen != null) {
                            openTen.setChecked(isOpenTen);
                        }
                    } else if (TextUtils.equals(MusicActions.Companion.getInstance(AppSettings.getAppContext()).updateSettingsLyricsAction(), intent.getAction())) {
                        boolean isLyricsEnable = SettingsHelper.isDesktopLyricsEnabled(context);
                        desktopLyrics.setChecked(isLyricsEnable);
                    }
                }
            }
        };
    }

    /**
     * Copies the stored values into the checkboxes and the sensitivity summary, then registers the
     * receiver. It needs the preference fields that initPreferences sets.
     */
    private void syncStates() {
        config = AppSettings.getAppContext();
        //读取桌面歌词的开关状态
        boolean isDesktopLyricsEnable = SettingsHelper.isDesktopLyricsEnabled(AppSettings.getAppContext());
        desktopLyrics.setChecked(isDesktopLyricsEnable);
        //读取渐入渐出的开关状态
        boolean isFadeInAndFadeOutEnable = (boolean) PrefsUtil.get(AppSettings.getAppContext(), "key_fade_in_and_fade_out", true);
        fadeInAndOut.setChecked(isFadeInAndFadeOutEnable);
        //读取灵敏度调节的的值
        float sensitivityValue = (float) PrefsUtil.get(getActivity(), "key_sensitivity_adjustment", 0.8f);
        sensitivity.setSummary(sensitivityValue + " ");

        boolean isLockScreenEnable = SettingsHelper.isLockScreenEnabled(AppSettings.getAppContext());
        lockScreen.setChecked(isLockScreenEnable);

        // The receiver is registered only when a host activity exists; onDestroy checks the same
        // condition before unregistering it.
        if (getActivity() != null) {
            //广播注册
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(EffectConstants.getEqualizerAction(AppSettings.getAppContext()));
            intentFilter.addAction(MusicActions.Companion.getInstance(AppSettings.getAppContext()).updateSettingsLyricsAction());
            // From API 33 (TIRAMISU) the three-argument overload is used to pass an explicit
            // export flag. Older levels use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                getActivity().registerReceiver(receiver, intentFilter);
            }
        }

    }

    /**
     * Inflates the screen, starts listening to the default SharedPreferences, looks up every
     * preference by key and attaches its listener. The casts to CheckBoxPreference rely on the
     * resource declaring those keys as checkboxes.
     */
    private void initPreferences() {

        addPreferencesFromResource(RawIds.preferences);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // After this call, onSharedPreferenceChanged receives every change to the default
        // preferences, including those the screen saves automatically.
        prefs.registerOnSharedPreferenceChangeListener(this);

        checkUpdate = findPreference("key_check_update");
        feedback = findPreference("key_feedback");
        privacyPolicy = findPreference("key_privacy_policy");
        privacyOptionsForm = findPreference("key_privacy_options_form");
        sensitivity = findPreference("key_sensitivity_adjustment");
        songFiltering = findPreference("key_song_filtering");

        desktopLyrics = (CheckBoxPreference) findPreference("key_desktop_lyrics");
        openTen = (CheckBoxPreference) findPreference("is_open_ten");
        fadeInAndOut = (CheckBoxPreference) findPreference("key_fade_in_and_fade_out");
        viewPagerEffect = findPreference("key_viewPager_effect");
        score = findPreference("key_score");
        lockScreen = (CheckBoxPreference) findPreference("key_lock_screen");

        //注册监听
        checkUpdate.setOnPreferenceClickListener(new CheckUpdateClickListener());
        feedback.setOnPreferenceClickListener(new FeedbackClickListener());
        privacyPolicy.setOnPreferenceClickListener(new PrivacyPolicyClickListener());
        privacyOptionsForm.setOnPreferenceClickListener(new PrivacyOptionsClickListener());
        sensitivity.setOnPreferenceClickListener(new SensitivityClickListener());
        songFiltering.setOnPreferenceClickListener(new SongFilteringClickListener());
        desktopLyrics.setOnPreferenceChangeListener(new DesktopLyricsChangeListener());
        lockScreen.setOnPreferenceChangeListener(new LockScreenChangeListener());
        openTen.setOnPreferenceChangeListener(new EqualizerChangeListener());
        fadeInAndOut.setOnPreferenceChangeListener(new FadeInAndOutChangeListener());
        viewPagerEffect.setOnPreferenceClickListener(new ViewPagerEffectClickListener());
        score.setOnPreferenceClickListener(new ScoreClickListener());

        // Below API 29 the openTen entry is removed from the "general_title" category, so the user
        // cannot see or toggle it there.
        if (Build.VERSION.SDK_INT < 29) {
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("general_title");
            preferenceCategory.removePreference(openTen);
        }

        // Runs after all preferences are looked up, because it needs privacyOptionsForm to be set.
        updatePrivacyOptionsVisibility();
    }

    /**
     * Shows the privacy-options entry in the "key_other" category only while AdsHelper reports ads
     * as enabled, and removes it otherwise. The field keeps the reference, so a later call can add
     * it back. It runs on init and again on every onResume, so the entry follows changes to the
     * ads state.
     */
    private void updatePrivacyOptionsVisibility() {

        if (privacyOptionsForm == null || getActivity() == null) return;
        PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(
                "key_other");
        if (preferenceCategory != null) {
            if (AdsHelper.getInstance(getActivity().getApplication()).isEnabled()) {
                preferenceCategory.addPreference(privacyOptionsForm);
            } else {
                preferenceCategory.removePreference(privacyOptionsForm);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPreferences();
        syncStates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * Re-reads the two toggles that depend on the overlay permission every time the screen
     * returns. For example, if the user ticks desktop lyrics, is sent to the permission screen and
     * comes back without granting it, both boxes are forced off here.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("onResume");

        if (getActivity() != null) {

            boolean isDesktopLyricsEnable = SettingsHelper.isDesktopLyricsEnabled(getActivity());

            boolean isLockScreenEnable = SettingsHelper.isLockScreenEnabled(getActivity());


            if (OverlayPermission.isGranted(getActivity())) {
                desktopLyrics.setChecked(isDesktopLyricsEnable);

                lockScreen.setChecked(isLockScreenEnable);


            } else {
                desktopLyrics.setChecked(false);
                lockScreen.setChecked(false);


            }
        }

        updatePrivacyOptionsVisibility();


    }

    /**
     * Copies selected keys from the default SharedPreferences into the PrefsUtil store, using a
     * per-key default when the key is missing. Keys not listed in the switch are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

        if (getActivity() == null) return;
        Logger.info(tag, "nsc =" + s + " sharedPreferences=");

        switch (s) {
            case "key_cut_songs":
                boolean cutSong = sharedPreferences.getBoolean(s, false);
                PrefsUtil.put(getActivity(), "key_cut_songs", cutSong);

                // Besides storing the flag, it broadcasts the cut-songs action so listeners can
                // pick up the new value. The sensitivity dialog also checks this flag before it
                // opens.
                getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.Companion.getInstance(AppSettings.getAppContext()).cutSongAction()));
                break;
            case "key_auto_to_play":
                boolean autoPlay = sharedPreferences.getBoolean(s, false);
                PrefsUtil.put(getActivity(), "key_auto_to_play", autoPlay);

                break;
            case "key_insert_play":
                boolean insertPlay = sharedPreferences.getBoolean(s, true);
                PrefsUtil.put(getActivity(), "key_insert_play", insertPlay);

                break;
            case "key_pullout_pause":
                boolean pulloutPause = sharedPreferences.getBoolean(s, true);
                PrefsUtil.put(getActivity(), "key_pullout_pause", pulloutPause);

                break;
            case "key_allow_vibration":
                boolean allowVibration = sharedPreferences.getBoolean(s, false);
                PrefsUtil.put(getActivity(), "key_allow_vibration", allowVibration);
                // A vibration change also broadcasts an update action, unlike the other plain
                // flags, which are only stored.
                getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.Companion.getInstance(AppSettings.getAppContext()).eqUpdateVibrationStateAction()));
                break;

            case "key_one_click":
                Logger.info("线控单击");
                boolean oneClick = sharedPreferences.getBoolean(s, true);
                PrefsUtil.put(getActivity(), "key_one_click", oneClick);

                break;
            case "key_double_click":
                Logger.info("线控双击");
                boolean doubleClick = sharedPreferences.getBoolean(s, true);
                PrefsUtil.put(getActivity(), "key_double_click", doubleClick);

                break;
            case "key_third_click":
                Logger.info("线控三击");
                boolean thirdClick = sharedPreferences.getBoolean(s, true);
                PrefsUtil.put(getActivity(), "key_third_click", thirdClick);

                break;
        }
    }

    /**
     * Sets the list divider to the app's divider color at a height of 1 pixel. It looks the list
     * up through getView and returns early if there is no view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getView() == null) return;
        ListView listView = (ListView) getView().findViewById(android.R.id.list);
        if (listView != null) {
            listView.setDivider(new ColorDrawable(ContextCompat.getColor(listView.getContext(), ColorIds.divider)));
            listView.setDividerHeight(1);
        }
    }

    /**
     * Each listener below returns false from its click method, so the click is not reported as
     * consumed.
     */
    class CheckUpdateClickListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {

            if (getActivity() == null) return false;
            AppHelper.checkUpdate(getActivity());
            return false;
        }
    }

    class FeedbackClickListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (getActivity() == null) return false;

            FeedbackActivity.launch(getActivity(), androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
            return false;
        }
    }

    class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (getActivity() == null) return false;
            try {
                // Any exception from launching the privacy page or setting its transition is
                // printed, so the click never fails outward.
                PrivacyActivity.launch(getActivity(), PermissionNames.getPrivacyName(getActivity()));
                getActivity().overridePendingTransition(AnimIds.enter, AnimIds.exit);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }


    class PrivacyOptionsClickListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (getActivity() == null) return false;

            AdsHelper.getInstance(getActivity().getApplication()).showPrivacyOptions(getActivity());
            return false;
        }
    }

    /**
     * Opens the sensitivity dialog only when song cutting ("key_cut_songs") is enabled in
     * PrefsUtil; otherwise it shows a short hint toast.
     */
    class SensitivityClickListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {

            // The isDestroyed check avoids showing a dialog on an activity that is already torn
            // down.
            if (getActivity() == null || getActivity().isDestroyed()) return false;

            boolean cutSong = (boolean) PrefsUtil.get(getActivity(), "key_cut_songs", false);

            if (cutSong) {
                try {
                    SensitivityDialog dialog = new SensitivityDialog(getActivity());
                    dialog.setListener(new SensitivityDialog.SensitivityListener() {
                        @Override
                        public void onSensitivityChanged(float sensitivity) {
                            // Updates the summary in the same "value + space" format as
                            // syncStates, stores the value, broadcasts the adjust action, then
                            // closes the dialog.
                            SettingFragment.this.sensitivity.setSummary(sensitivity + " ");
                            PrefsUtil.put(getActivity(), "key_sensitivity_adjustment", sensitivity);
                            getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.Companion.getInstance(AppSettings.getAppContext()).sensitivityAdjustAction()));
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } catch (Exception ignored) {
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(StringIds.cutSongsDisabledHint), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }

    class SongFilteringClickListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (getActivity() != null) {
                MusicOperations.startSongFiltering(getActivity());
                getActivity().overridePendingTransition(AnimIds.enter, AnimIds.exit);
            }
            return false;
        }
    }

    /**
     * Returning false means the framework does not store the new value itself; the listener calls
     * setChecked instead.
     */
    class DesktopLyricsChangeListener implements Preference.OnPreferenceChangeListener {

        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            boolean isLyricsEnabled = (boolean) o;
            if (getActivity() == null) return false;
            // With the overlay permission, enabling only broadcasts the create-window action,
            // while disabling first clears the stored flag and then broadcasts the remove action.
            if (OverlayPermission.isGranted(getActivity())) {
                if (isLyricsEnabled) {
                    getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getAppContext()).createLyricsWindowAction()));
                } else {
                    SettingsHelper.setDesktopLyricsEnabled(getActivity(), false);
                    getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getAppContext()).removeLyricsWindowAction()));
                }
            } else {
                // Without the permission, it starts the permission screen with permissionType 101.
                // The box is still set to the requested value below, and onResume clears it if the
                // permission is still missing.
                Intent intent = IntentFactory.createIntent(getActivity(), SuspensionPermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("permissionType", 101);
                startActivity(intent);
            }
            // Runs on every path after the activity check, so the box always shows what the user
            // asked for, even when the permission is not yet granted.
            desktopLyrics.setChecked(isLyricsEnabled);
            return false;
        }
    }

    /**
     * Works like the desktop-lyrics listener but passes permissionType 105. With permission, it
     * stores the requested value directly through SettingsHelper.
     */
    class LockScreenChangeListener implements Preference.OnPreferenceChangeListener {

        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            boolean isLockScreenEnabled = (boolean) o;
            if (getActivity() == null) return false;
            if (OverlayPermission.isGranted(getActivity())) {
                SettingsHelper.setLockScreenEnabled(getActivity(), isLockScreenEnabled);
            } else {
                Intent intent = IntentFactory.createIntent(getActivity(), SuspensionPermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("permissionType", 105);
                startActivity(intent);
            }
            lockScreen.setChecked(isLockScreenEnabled);
            return false;
        }
    }

    /**
     * Stores the new value in EffectSettings and calls EffectUtils.refresh. It returns false
     * without calling setChecked, so the box changes only when the receiver handles the equalizer
     * action.
     */
    class EqualizerChangeListener implements Preference.OnPreferenceChangeListener {

        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            boolean isOpenTen = (boolean) o;
            Logger.print("EffectConfig.getInstance().isEqEnable=" + EffectSettings.getInstance().isEqEnable);
            // Unlike the other change listeners, it has no check that the activity is present
            // before passing getActivity.
            EffectSettings.getInstance().setOpenTen(getActivity(), isOpenTen);
            EffectUtils.refresh();
            return false;
        }
    }

    /**
     * Stores the value in PrefsUtil under the same key that syncStates reads, then mirrors it onto
     * the box, because returning false skips the framework's own update.
     */
    class FadeInAndOutChangeListener implements Preference.OnPreferenceChangeListener {

        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            boolean isFadeInAndFadeOutIn = (boolean) o;
            if (getActivity() == null) return false;
            PrefsUtil.put(getActivity(), "key_fade_in_and_fade_out", isFadeInAndFadeOutIn);
            fadeInAndOut.setChecked(isFadeInAndFadeOutIn);
            return false;
        }
    }

    /**
     * Despite the key it is attached to, this shows an ExitDialog whose exit callback finishes the
     * host activity.
     */
    class ViewPagerEffectClickListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            ExitDialog exitDialog = new ExitDialog(getActivity());
            exitDialog.setExitListener(new ExitDialog.ExitListener() {
                @Override
                public void onExit() {
                    getActivity().finish();
                }
            });
            exitDialog.show();
            return false;
        }
    }

    /**
     * Calls AppHelper.rateApp only while the fragment is attached to an activity.
     */
    class ScoreClickListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (getActivity() != null) {
                AppHelper.rateApp(getActivity());
            }
            return false;
        }
    }

}
