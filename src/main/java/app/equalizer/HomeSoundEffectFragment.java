/*
 * Shows a sound-effect panel with a preset label that opens a popup list, plus bass and
 * virtualizer knobs that each have an on/off switch. User input from the switches, knobs and popup
 * goes to EffectApi for the live effect and to EffectSettings or EffectPrefs for storage. A
 * broadcast receiver feeds outside changes, such as volume changes and effect resets, back into
 * the same fields and views. Knob positions are degrees on a 285-degree sweep: restoreKnobs turns
 * stored 0–1000 strengths into degrees, and saveKnobValues in onStop turns degrees back into
 * strengths. bindViews must run before initState, because initState and the receiver use the bound
 * views directly.
 */
package app.equalizer;

import app.resources.AppSettings;
import app.resources.ArrayIds;
import app.resources.ColorIds;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.PluralIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources3.EffectApi;
import app.resources3.EffectConstants;
import app.music.IconTinter;
import app.music.LocaleUtils;
import app.music.MusicActions;
import app.music.MusicConstants;
import app.player2.MediaConnector;
import app.ui.adapter.IconListAdapter;
import androidx.core.content.ContextCompat;
import app.logging.Logger;
import app.prefs.PrefsUtil;
import model.EffectPreset;
import com.fenvaro.musiceffect.utils.EffectPrefs;
import com.fenvaro.musiceffect.utils.EffectSettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audioplayer.musicplayer.bassboost.view.EQRotateView;
import audioplayer.musicplayer.bassboost.view.EqArcProgressView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeSoundEffectFragment extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, MediaConnector.ConnectionCallback {
    private final String tag = "HomeSoundEffectFragment";
    private TextView effectLabel;
    private SwitchCompat bassSwitch;
    private EqArcProgressView bassArcView;
    private EQRotateView bassRotateView;
    private TextView bassLabel;

    private SwitchCompat virtualizerSwitch;
    private EqArcProgressView virtualizerArcView;
    private EQRotateView virtualizerRotateView;
    private TextView virtualizerLabel;

    /**
     * Seven EffectPreset entries from buildPresetList, indexed by preset position in
     * updateCurrentPreset and the popup adapter; null until initState runs.
     */
    private List presets;
    private View rootView;
    private PopupWindow popupWindow;
    private IconListAdapter presetAdapter;
    private Vibrator vibrator;
    private AudioManager audioManager;
    /**
     * Position of the preset last picked in the popup or loaded from EffectPrefs; it chooses the
     * label's start icon when the label is restyled.
     */
    private int presetIndex = 0;
    /**
     * Cached music-stream volume; a value of zero makes updateCurrentPreset force preset 0 and
     * makes the popup refuse a new preset.
     */
    private int currentVolume;
    /**
     * Mirror of the stored switch states; the knob listeners send a strength to EffectApi only
     * while the matching flag is true.
     */
    private boolean bassEnabled, virtualizerEnabled;
    private EffectReceiver effectReceiver;

    public HomeSoundEffectFragment() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only react to changes made by the user, not programmatic setChecked calls
        if (buttonView.isPressed()) {
            // Each switch updates four things in step: its own flag, its label colour (ColorIds.g
            // on, ColorIds.f off), the stored setting, the live EffectApi effect, and the enabled
            // state of its knob and arc.
            int id = buttonView.getId();
            if (id == ViewIds.y) {
                bassEnabled = isChecked;
                bassLabel.setTextColor(getResources().getColor(isChecked ? ColorIds.g : ColorIds.f));
                EffectSettings.getInstance().setBassEnabled(getActivity(), isChecked);
                Logger.log("MusicEffectApi.setBassEnable");
                EffectApi.setBassEnabled(isChecked);
                bassRotateView.setEnabled(isChecked);
                bassArcView.setEnabled(isChecked);
                return;
            }
            if (id == ViewIds.z && getActivity() != null) {
                virtualizerEnabled = isChecked;
                virtualizerLabel.setTextColor(getResources().getColor(isChecked ? ColorIds.g : ColorIds.f));
                EffectSettings.getInstance().setVirtualizerEnabled(getActivity(), isChecked);
                EffectApi.setVirtualizerEnabled(isChecked);
                virtualizerRotateView.setEnabled(isChecked);
                virtualizerArcView.setEnabled(isChecked);
            }
        }
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onSuspended() {
    }

    private boolean suppressListener = true;
    private MediaConnector effectController;

    /**
     * Pushes the two on/off states to the views without touching EffectApi. Because setChecked is
     * programmatic, isPressed is false and onCheckedChanged ignores it, so the effects themselves
     * are not toggled again. Returns early if onCreateView has not bound the bass views yet, as in
     * setUserVisibleHint before layout.
     */
    private void applyEnabledState(boolean bass, boolean virt) {
        if (bassArcView == null || bassRotateView == null) return;
        bassArcView.setEnabled(bass);
        bassRotateView.setEnabled(bass);
        if (bass) {
            bassLabel.setTextColor(getResources().getColor(ColorIds.g));
        } else {
            bassLabel.setTextColor(getResources().getColor(ColorIds.f));
        }
        virtualizerArcView.setEnabled(virt);
        virtualizerRotateView.setEnabled(virt);
        if (virt) {
            virtualizerLabel.setTextColor(getResources().getColor(ColorIds.g));
        } else {
            virtualizerLabel.setTextColor(getResources().getColor(ColorIds.f));
        }
        bassSwitch.setChecked(bass);
        virtualizerSwitch.setChecked(virt);
    }

    /**
     * Loads the on/off states that EffectSettings holds in memory and shows them; it writes
     * nothing back to storage.
     */
    private void loadEnabledStates() {
        if (getActivity() == null) return;
        suppressListener = false;
        bassEnabled = EffectSettings.getInstance().bassEnabled;
        virtualizerEnabled = EffectSettings.getInstance().virtualizerEnabled;
        applyEnabledState(bassEnabled, virtualizerEnabled);
        suppressListener = true;
    }

    private void restoreKnobs() {
        if (getActivity() == null) return;
        // Knob positions follow the stored strengths (0–1000 on the 285-degree sweep), which the
        // full equalizer writes too; half a step up, so that saveKnobValues' truncation gives the
        // same strength back. Each is applied to its rotate view and its arc so the two stay in step.
        float virt = (EffectPrefs.getVirtualizerLevel(getActivity()) + 0.5f) * 285.0f / 1000.0f;
        virtualizerRotateView.setDegree(virt);
        virtualizerArcView.setDegree(virt);

        float bass = (EffectPrefs.getBassLevel(getActivity()) + 0.5f) * 285.0f / 1000.0f;
        bassArcView.setDegree(bass);
        bassRotateView.setDegree(bass);
    }

    /**
     * Order matters: presets and audioManager must exist before updateCurrentPreset reads presets
     * and the volume, and the views from bindViews must already be set. Any exception ends the
     * remaining steps silently, so a failure in restoreKnobs, for example, also means the receiver
     * is never registered.
     */
    private void initState() {
        try {
            if (getActivity() == null) return;
            presets = buildPresetList();
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            presetIndex = EffectPrefs.getSavedPreset(getActivity());
            restoreKnobs();
            loadEnabledStates();
            registerEffectReceiver();
            updateCurrentPreset();
        } catch (Exception ignored) {
        }
    }

    /**
     * onCreateView reuses rootView and calls initState again, so any earlier receiver is
     * unregistered first; without this a second receiver would handle every broadcast twice.
     * Exceptions from unregistering one that is already gone are ignored.
     */
    private void registerEffectReceiver() {
        if (getActivity() == null) return;
        if (effectReceiver != null) {
            try {
                getActivity().unregisterReceiver(effectReceiver);
            } catch (Exception ignored) {
            }
        }
        effectReceiver = new EffectReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("is_open_play_effect");
        filter.addAction(MusicActions.getInstance(AppSettings.getAppContext()).eqSoundControlAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getAppContext()).updatePlayEffectAction());
        filter.addAction(EffectConstants.getEnableEffectAction(AppSettings.getAppContext()));
        filter.addAction(EffectConstants.getVolumeChangeAction(AppSettings.getAppContext()));

        // From Android 13 on, registerReceiver takes an export flag; this receiver is registered
        // as exported so it can receive broadcasts from other components.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(effectReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(effectReceiver, filter);
        }
    }

    /**
     * Static, and holds the fragment only through a WeakReference, so a registered receiver does
     * not keep a destroyed fragment in memory; once the fragment is collected, broadcasts are
     * dropped.
     */
    private static class EffectReceiver extends BroadcastReceiver {
        private final WeakReference<HomeSoundEffectFragment> fragmentRef;

        public EffectReceiver(HomeSoundEffectFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            HomeSoundEffectFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            String action = intent.getAction();
            if (action != null) {
            // Sound-control broadcast: resets presetId to 0, rereads the volume and refreshes the
            // label. When the volume is zero, updateCurrentPreset also stores preset 0.
            if (action.equals(MusicActions.getInstance(AppSettings.getAppContext()).eqSoundControlAction())) {
                    fragment.presetId = (short) 0;
                    fragment.currentVolume = fragment.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    fragment.updateCurrentPreset();
                } else if (action.equals(MusicActions.getInstance(AppSettings.getAppContext()).updatePlayEffectAction()) && fragment.getActivity() != null) {
                    // Play-effect update: clears both stored effect flags and shows both switches
                    // and knobs as off. The in-memory flags keep the values read before clearing,
                    // so the knob listeners may still send strengths until the user toggles a
                    // switch.
                    fragment.bassEnabled = EffectSettings.getInstance().bassEnabled;
                    fragment.virtualizerEnabled = EffectSettings.getInstance().virtualizerEnabled;
                    if (fragment.bassEnabled) {
                        EffectSettings.getInstance().setBassEnabled(fragment.getActivity(), false);
                    }
                    if (fragment.virtualizerEnabled) {
                        EffectSettings.getInstance().setVirtualizerEnabled(fragment.getActivity(), false);
                    }
                    fragment.applyEnabledState(false, false);
                }
                // This check stands apart from the chain above, so each broadcast is tested
                // against both. An enable broadcast turns the effects off only when its "enable"
                // extra is true; a false or missing extra does nothing.
                if (EffectConstants.getEnableEffectAction(context).equals(action)) {
                    if (intent.getBooleanExtra("enable", false) && fragment.getActivity() != null) {
                        fragment.bassEnabled = EffectSettings.getInstance().bassEnabled;
                        fragment.virtualizerEnabled = EffectSettings.getInstance().virtualizerEnabled;
                        if (fragment.bassEnabled) {
                            EffectSettings.getInstance().setBassEnabled(fragment.getActivity(), false);
                        }
                        if (fragment.virtualizerEnabled) {
                            EffectSettings.getInstance().setVirtualizerEnabled(fragment.getActivity(), false);
                        }
                        fragment.applyEnabledState(false, false);
                    }
                } else if (EffectConstants.getVolumeChangeAction(context).equals(action) && fragment.getActivity() != null) {
                    // audioManager is null if initState returned early, so in that case the cached
                    // volume is left as it was.
                    if (fragment.audioManager != null) {
                        fragment.currentVolume = fragment.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                    fragment.updateCurrentPreset();
                }
            }
        }
    }

    /**
     * The saved preset must be in 0–6, since it indexes both the seven-entry presets list and the
     * preset icon array.
     */
    private void updateCurrentPreset() {
        if (getActivity() == null) return;
        if (currentVolume == 0) {
            presetId = 0;
            EffectPrefs.savePreset(getActivity(), 0);
        }
        int preset = EffectPrefs.getSavedPreset(getActivity());
        String name = ((EffectPreset) presets.get(preset)).getName();
        applyLabelStyle(effectLabel, Color.WHITE, DrawableRes.P0, DrawableRes.h, EffectConstants.getPresetIcons()[preset], preset);
        effectLabel.setText("" + name);
    }

    private void showPresetPopup() {
        // The popup is built once and then reused; later calls do nothing. Its size is 118 by 350
        // density units turned into pixels, for example 236 by 700 px at density 2.
        if (popupWindow == null && getActivity() != null) {
            View popupView = getLayoutInflater().inflate(LayoutIds.l0, null);
            popupWindow = new PopupWindow(popupView,
                    (int) (118.0f * MusicConstants.screenDensity),
                    (int) (MusicConstants.screenDensity * 350.0f));
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so that outside touches can dismiss the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(PluralIds.i);
            // On dismiss the label goes back to the DrawableRes.h end icon; onClick uses
            // DrawableRes.i while the popup is open.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    applyLabelStyle(effectLabel, Color.WHITE, DrawableRes.P0, DrawableRes.h,
                            EffectConstants.getPresetIcons()[presetIndex], presetIndex);
                }
            });
            RecyclerView popupRecyclerView = popupView.findViewById(ViewIds.t3);
            popupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            popupRecyclerView.setHasFixedSize(true);
            presetAdapter = new IconListAdapter(presets, EffectConstants.getPresetIcons(), EffectConstants.getPresetIcons()[0], false);
            popupRecyclerView.setAdapter(presetAdapter);
            presetAdapter.setListener(new IconListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    super.onItemClick(position);
                    if (getActivity() == null) return;
                    // The volume is read again at the moment of the tap. At zero volume the choice
                    // is refused with a toast, and both the stored preset and the label stay
                    // unchanged.
                    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (currentVolume == 0) {
                        Toast.makeText(getActivity(), getActivity().getString(StringIds.i), Toast.LENGTH_SHORT).show();
                        if (popupWindow != null) popupWindow.dismiss();
                        return;
                    }
                    presetIndex = position;
                    String name = ((EffectPreset) presets.get(position)).getName();
                    EffectPrefs.savePreset(getActivity(), position);
                    applyLabelStyle(effectLabel, Color.WHITE, DrawableRes.P0, DrawableRes.h,
                            EffectConstants.getPresetIcons()[position], presetIndex);
                    effectLabel.setText("" + name);
                    // Positions 0–6 map to the same presetId number; any other position keeps the
                    // previous presetId, which is then sent to EffectApi again.
                    if (position == 0) {
                        presetId = 0;
                    } else if (position == 1) {
                        presetId = 1;
                    } else if (position == 2) {
                        presetId = 2;
                    } else if (position == 3) {
                        presetId = 3;
                    } else if (position == 4) {
                        presetId = 4;
                    } else if (position == 5) {
                        presetId = 5;
                    } else if (position == 6) {
                        presetId = 6;
                    }
                    EffectApi.setPreset(presetId);
                    // The pattern waits 0 ms and then vibrates for 30 ms; a repeat index of -1
                    // plays it once.
                    vibrator.vibrate(new long[]{0L, 30L}, -1);
                    if (popupWindow != null) popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Preset number passed to EffectApi.setPreset; the receiver and updateCurrentPreset reset it
     * to 0.
     */
    private short presetId;

    private void bindViews(View rootView) {
        effectLabel = rootView.findViewById(ViewIds.x5);
        effectLabel.setOnClickListener(this);
        bassSwitch = rootView.findViewById(ViewIds.y);
        virtualizerSwitch = rootView.findViewById(ViewIds.z);
        bassSwitch.setOnCheckedChangeListener(this);
        virtualizerSwitch.setOnCheckedChangeListener(this);
        bassArcView = rootView.findViewById(ViewIds.e);
        bassRotateView = rootView.findViewById(ViewIds.f);
        bassRotateView.setOnChangeListener(bassChangeListener);
        bassLabel = rootView.findViewById(ViewIds.i4);

        virtualizerArcView = rootView.findViewById(ViewIds.S5);
        virtualizerRotateView = rootView.findViewById(ViewIds.T5);
        virtualizerRotateView.setOnChangeListener(virtualizerChangeListener);
        virtualizerLabel = rootView.findViewById(ViewIds.L5);
        // Both switches use two-entry state lists. The first entry pairs a white thumb with a
        // ColorIds.a track, and the second pairs a theme-coloured thumb with a theme track at
        // alpha 127 of 255, about half opacity.
        int[][] states = new int[][]{{-16842912}, {16842912}};
        int[] thumbColors = new int[]{ContextCompat.getColor(getContext(), android.R.color.white), AppSettings.getAppContext().getThemeColor()};
        ColorStateList thumbTintList = new ColorStateList(states, thumbColors);
        int themeColor = AppSettings.getAppContext().getThemeColor();
        int alphaColor = Color.argb(127, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor));
        int[] trackColors = new int[]{getResources().getColor(ColorIds.a), alphaColor};
        ColorStateList trackTintList = new ColorStateList(states, trackColors);
        bassSwitch.setThumbTintList(thumbTintList);
        bassSwitch.setTrackTintList(trackTintList);
        virtualizerSwitch.setThumbTintList(thumbTintList);
        virtualizerSwitch.setTrackTintList(trackTintList);
    }

    /**
     * Builds exactly seven presets with ids 0–6, named from the ArrayIds.a string array, which
     * must therefore have at least seven entries.
     */
    private List buildPresetList() {
        List presetList = new ArrayList();
        String[] names = getResources().getStringArray(ArrayIds.a);

        for (int index = 0; index < 7; index++) {
            EffectPreset preset = new EffectPreset();
            preset.setId(index);
            preset.setName(names[index]);
            presetList.add(preset);
        }
        return presetList;
    }

    /**
     * The arc follows the knob's degree at all times, but the strength is applied only while bass
     * is on, e.g. value 0.25 sends (int) 250. The fractional part is truncated.
     */
    private EQRotateView.OnChangeListener bassChangeListener = new EQRotateView.OnChangeListener() {
        @Override
        public void onValueChanged(float degree, float value) {
            bassArcView.setDegree(degree);
            if (bassEnabled) {
                EffectApi.setBassStrength((int) (value * 1000.0f));
            }
        }

        @Override
        public void onLimitReached() {
            shakeBassSwitch();
        }
    };

    /**
     * Does something only while the switch is off. The ±10 px sideways translation with
     * CycleInterpolator(3) swings three times over 500 ms, and the toast appears only while a
     * context is attached.
     */
    public void shakeBassSwitch() {
        if (bassSwitch != null && !bassSwitch.isChecked()) {
            Animation shake = new TranslateAnimation(-10.0f, 10.0f, 0.0f, 0.0f);
            shake.setDuration(500L);
            shake.setInterpolator(new CycleInterpolator(3.0f));
            bassSwitch.clearAnimation();
            bassSwitch.setAnimation(shake);
            if (getContext() != null) {
                Toast.makeText(getContext(), getString(StringIds.v), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void shakeVirtualizerSwitch() {
        if (virtualizerSwitch != null && !virtualizerSwitch.isChecked()) {
            Animation shake = new TranslateAnimation(-10.0f, 10.0f, 0.0f, 0.0f);
            shake.setDuration(500L);
            shake.setInterpolator(new CycleInterpolator(3.0f));
            virtualizerSwitch.clearAnimation();
            virtualizerSwitch.setAnimation(shake);
            if (getContext() != null) {
                Toast.makeText(getContext(), getString(StringIds.x), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same scheme as the bass listener: the arc always tracks the knob, and the strength (value ×
     * 1000, truncated) is sent only while the virtualizer is on.
     */
    private EQRotateView.OnChangeListener virtualizerChangeListener = new EQRotateView.OnChangeListener() {
        @Override
        public void onValueChanged(float degree, float value) {
            virtualizerArcView.setDegree(degree);
            if (virtualizerEnabled) {
                EffectApi.setVirtualizerStrength((int) (value * 1000.0f));
            }
        }

        @Override
        public void onLimitReached() {
            shakeVirtualizerSwitch();
        }
    };

    /**
     * Stores the raw knob degrees under their own keys, then the matching 0–1000 strengths.
     */
    private void saveKnobValues() {
        if (getActivity() == null) return;
        PrefsUtil.putValue(getActivity(), "eq_virtualizer_value", virtualizerRotateView.getDegree());
        PrefsUtil.putValue(getActivity(), "eq_bass_value", bassRotateView.getDegree());

        // Degree to strength: with a stored strength of 500, restoreKnobs sets 500.5 × 285 / 1000
        // = 142.6425 degrees, and this line gives 142.6425 / 285 × 1000 = 500.5, truncated back to
        // 500.
        int bassSaved = (int) (bassRotateView.getDegree() / 285.0f * 1000.0f);
        EffectPrefs.saveBassStrength(getActivity(), bassSaved);

        int virtualizerSaved = (int) (virtualizerRotateView.getDegree() / 285.0f * 1000.0f);
        EffectPrefs.saveVirtualizerStrength(getActivity(), virtualizerSaved);
    }

    /**
     * At any position, the label gets the text colour and background, a start icon tinted white,
     * and an end icon, each sized to its minimum width and height. The compound drawables change
     * only when both icons resolve; otherwise the old icons stay.
     */
    private void applyLabelStyle(TextView label, int textColor, int background, int iconEnd, int iconStart, int position) {
        if (getContext() == null) return;
        label.setTextColor(textColor);
        label.setBackground(ContextCompat.getDrawable(getContext(), background));
        if (position == 0) {
            Drawable startDrawable = ContextCompat.getDrawable(getContext(), iconStart);
            if (startDrawable != null) {

                IconTinter.tint(startDrawable, ContextCompat.getColor(label.getContext(), android.R.color.white));

                startDrawable.setBounds(0, 0, startDrawable.getMinimumWidth(), startDrawable.getMinimumHeight());
                Drawable endDrawable = ContextCompat.getDrawable(getContext(), iconEnd);
                if (endDrawable != null) {
                    endDrawable.setBounds(0, 0, endDrawable.getMinimumWidth(), endDrawable.getMinimumHeight());
                    label.setCompoundDrawables(startDrawable, null, endDrawable, null);
                    return;
                }
            }
        } else {
            Drawable startDrawable = ContextCompat.getDrawable(getContext(), iconStart);
            if (startDrawable != null) {

                IconTinter.tint(startDrawable, ContextCompat.getColor(label.getContext(), android.R.color.white));

                startDrawable.setBounds(0, 0, startDrawable.getMinimumWidth(), startDrawable.getMinimumHeight());
                Drawable endDrawable = ContextCompat.getDrawable(getContext(), iconEnd);
                if (endDrawable != null) {
                    endDrawable.setBounds(0, 0, endDrawable.getMinimumWidth(), endDrawable.getMinimumHeight());
                    label.setCompoundDrawables(startDrawable, null, endDrawable, null);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // showPresetPopup must leave popupWindow non-null here, which requires an attached
        // activity.
        if (v.getId() == ViewIds.x5) {
            showPresetPopup();
            // If the popup is already open, the label is only restyled with the closed-state icon
            // and the popup is not shown again.
            if (popupWindow.isShowing()) {
                applyLabelStyle(effectLabel, Color.WHITE, DrawableRes.P0, DrawableRes.h,
                        EffectConstants.getPresetIcons()[presetIndex], presetIndex);
                return;
            }
            int popupWidth = popupWindow.getWidth();
            int labelWidth = effectLabel.getWidth();
            // Center the popup horizontally under the label, mirrored for RTL layouts
            int offsetX = LocaleUtils.instance.isRtlLayout() ? (popupWidth - labelWidth) / 2 : (labelWidth - popupWidth) / 2;
            // Example: a 236 px popup under a 200 px label gives an offset of (200 − 236) / 2 =
            // −18 in left-to-right layouts and +18 in right-to-left ones.
            popupWindow.showAsDropDown(effectLabel, offsetX, 0);
            applyLabelStyle(effectLabel, Color.WHITE, DrawableRes.P0, DrawableRes.i, EffectConstants.getPresetIcons()[presetIndex], presetIndex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // The connector gets this fragment as its callback; it is connected in onStart and
            // disconnected in onStop, and the callbacks do nothing here.
            effectController = new MediaConnector(getActivity(), this);
        }
    }

    @Override
    public void onControllerReady(MediaControllerCompat mediaController) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept and reused, but views are bound again and state is reloaded on
        // every call, so listeners and stored values are current each time the view is created.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.e0, container, false);
        }
        bindViews(rootView);
        initState();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are ignored in case the receiver is already unregistered.
        if (effectReceiver != null && getActivity() != null) {
            try {
                getActivity().unregisterReceiver(effectReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (effectController != null) {
            effectController.connect();
        }
        // Coming back (from the full equalizer, say), the knobs show the stored strengths again
        // before onStop saves them.
        restoreKnobs();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (effectController != null) {
            effectController.disconnect();
        }
        // Runs after the knobs have been used, so stored strengths match the final knob positions;
        // onStart reads them back through restoreKnobs.
        saveKnobValues();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible, the switch states are reread from EffectSettings, since
        // the receiver or another screen may have changed them while the page was hidden.
        if (isVisibleToUser && getActivity() != null) {
            bassEnabled = EffectSettings.getInstance().bassEnabled;
            virtualizerEnabled = EffectSettings.getInstance().virtualizerEnabled;
            suppressListener = false;
            applyEnabledState(bassEnabled, virtualizerEnabled);
            suppressListener = true;
        }
    }

}
