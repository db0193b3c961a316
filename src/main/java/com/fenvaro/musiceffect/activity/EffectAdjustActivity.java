/*
 * Screen for adjusting audio effects: equalizer band seekbars drawn as a curve, bass and
 * virtualizer arc seekbars, a preset picker and an effect-name picker. onCreate finds the views,
 * loadEffectState restores levels, presets and the chosen effect name from EffectPrefs, and then
 * listeners and a receiver are attached. bandLevels is the shared state: band drags write into it,
 * picking a preset replaces it, and refreshSelectedPreset matches it against presetList to label
 * the preset view. Changes are reported through EffectEvents and saved through EffectPrefs when a
 * drag ends or a choice is made; those same actions also clear the selected preset index in
 * EffectSettings.
 */
package com.fenvaro.musiceffect.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import ui.equalizer.EqualizerSeekBarAdapter;
import com.fenvaro.musiceffect.utils.AdUtils;
import com.fenvaro.musiceffect.utils.EffectPrefs;
import com.fenvaro.musiceffect.utils.EffectSettings;
import com.fenvaro.musiceffect.utils.ViewUtils;
import com.fenvaro.musiceffect.view.BezierView;
import com.fenvaro.musiceffect.view.EffectArcSeekbar;
import com.fenvaro.musiceffect.view.EffectVerticalSeekbar;
import com.fenvaro.musiceffect.view.PresetTextView;
import androidx.core.content.ContextCompat;
import control.KeyController;
import data.PresetStore;
import dialogs.EditPlaylistDialog;
import dialogs.NewPlaylistDialog;
import dialogs.OptionPopup;
import dialogs.PlaylistPopup;
import listener.PlaylistActions;
import model.EffectPreset;
import resources.Colors;
import app.resources3.Drawables;
import app.resources3.EffectConstants;
import resources.EffectEvents;
import app.resources3.Ids;
import app.resources3.Layouts;
import app.resources3.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EffectAdjustActivity extends AppCompatActivity
        implements View.OnClickListener, PlaylistActions {
    private ImageView backButton;
    private SwitchCompat enableSwitch;
    private BezierView bezierView;
    private PresetTextView presetTextView, effectNameTextView;
    private RecyclerView effectRecyclerView;
    private EqualizerSeekBarAdapter effectAdapter;
    private EffectArcSeekbar bassSeekbar, virtualizerSeekbar;
    private FrameLayout adContainer;

    /**
     * Holds one level per equalizer band, counted in steps of 100 progress units around 1500, so
     * progress 1700 is stored as 2. Drags write into it in place, and picking a preset replaces
     * the whole array.
     */
    private int[] bandLevels;

    /**
     * Holds the presets loaded from PresetStore as raw EffectPreset entries. The popup and the
     * add, remove and rename callbacks address it by list position.
     */
    private List presetList;
    /**
     * Holds one EffectPreset per name from EffectConstants.getEffectNames, each with its index
     * equal to its position, so a position chosen in the option popup also selects the icon.
     */
    private List effectNameList;

    private Vibrator vibrator;
    private AudioManager audioManager;
    private KeyController keyController;

    /**
     * The enable action applies its boolean extra (false when absent) to every control. The reset
     * action shows the first effect name again and leaves stored prefs untouched.
     */
    private BroadcastReceiver effectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (EffectConstants.getEnableAction(context).equals(action)) {
                boolean boost = intent.getBooleanExtra("enable", false);
                updateEnabledState(boost);
            } else if (EffectConstants.getResetAction(context).equals(action)) {
                updateEffectNameView(0);
            }
        }
    };

    /* ---------- UI helpers ---------- */

    private void showProRequiredHint() {
        // Does nothing for pro users. Otherwise it shows a toast and shakes the switch: a 10 px
        // horizontal translation driven by CycleInterpolator(3), which gives three back-and-forth
        // swings within 500 ms.
        if (!EffectSettings.getInstance().isPro) {
            Toast.makeText(this, Strings.proRequired, Toast.LENGTH_SHORT).show();
            if (enableSwitch != null) {
                // Stops any shake still running, so a repeated hint starts again from rest.
                enableSwitch.clearAnimation();
                TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
                shake.setDuration(500);
                shake.setInterpolator(new CycleInterpolator(3));
                enableSwitch.startAnimation(shake);
            }
        }
    }

    private void updatePresetView(EffectPreset preset) {
        if (presetTextView != null) {
            presetTextView.setText(preset.getName());
            // Uses the first icon when the preset index is at or past the end of the icon table;
            // for example, index 12 against a table of 10 icons gets icon 0.
            int icon = preset.getIndex() < EffectConstants.getPresetIconIds().length ?
                    EffectConstants.getPresetIconIds()[preset.getIndex()] : EffectConstants.getPresetIconIds()[0];
            presetTextView.setPresetStyle(icon, Drawables.presetBackground);
        }
    }

    private void updateEffectNameView(int index) {
        // Ignores positions out of range, such as a stored index beyond the current names list,
        // and leaves the label unchanged.
        if (index < 0 || index >= effectNameList.size()) return;
        EffectPreset preset = (EffectPreset) effectNameList.get(index);
        if (effectNameTextView != null) {
            effectNameTextView.setText(preset.getName());
            int icon = preset.getIndex() < EffectConstants.getEffectNameIconIds().length ?
                    EffectConstants.getEffectNameIconIds()[preset.getIndex()] : EffectConstants.getEffectNameIconIds()[0];
            effectNameTextView.setPresetStyle(icon, Drawables.presetBackground);
        }
    }

    /**
     * Labels the preset view with the first preset whose level array equals bandLevels element by
     * element. With no match, a throwaway preset named with the Custom string is shown instead,
     * and showPresetPopup later recognises that state by the label text.
     */
    private void refreshSelectedPreset() {
        EffectPreset selected = null;
        for (Object o : presetList) {
            EffectPreset candidate = (EffectPreset) o;
            if (Arrays.equals(bandLevels, candidate.getLevels())) {
                selected = candidate;
                break;
            }
        }
        if (selected != null) {
            updatePresetView(selected);
        } else {
            EffectPreset custom = new EffectPreset();
            custom.setName(getString(Strings.presetCustom));
            updatePresetView(custom);
        }
    }

    private void loadEffectState() {
        // Runs after initViews because it needs bezierView, effectAdapter and the seekbars.
        // bandLevels must be loaded before refreshSelectedPreset compares against it, and
        // effectNameList must be built before updateEffectNameView reads it.
        bezierView.setNum(EffectConstants.getBandCount());

        bandLevels = EffectPrefs.getBandLevels(this);
        effectAdapter.setAnimatedLevels(bandLevels);

        presetList = new PresetStore(this).loadPresets();
        refreshSelectedPreset();

        effectNameList = new ArrayList<>();
        String[] names = EffectConstants.getEffectNames(this);
        for (int i = 0; i < names.length; i++) {
            EffectPreset p = new EffectPreset();
            p.setIndex(i);
            p.setName(names[i]);
            effectNameList.add(p);
        }

        int effectNameIndex = 0;
        // With music volume at zero, the effect name falls back to position 0 and that choice is
        // stored. Otherwise the index from EffectPrefs.getSelectedPresetIndex is shown, provided
        // it is in range.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            EffectPrefs.setEffectNameIndex(this, effectNameIndex);
        } else {
            effectNameIndex = EffectPrefs.getSelectedPresetIndex(this);
        }
        updateEffectNameView(effectNameIndex);

        // Restore Bass and Virtualizer value
        int bassLevel = EffectPrefs.getBassLevel(this);
        // The callbacks from setListeners are attached only after this method, so restoring these
        // values does not run them.
        bassSeekbar.setValue(bassLevel, true);

        int virtualizerLevel = EffectPrefs.getVirtualizerLevel(this);
        virtualizerSeekbar.setValue(virtualizerLevel, true);

        // The initial enabled state follows the isPro flag; this call also hands bandLevels to
        // effectAdapter.setLevels.
        updateEnabledState(EffectSettings.getInstance().isPro);
    }

    /* ---------- Listeners ---------- */

    private void setListeners() {
        backButton.setOnClickListener(this);
        enableSwitch.setOnClickListener(this);
        presetTextView.setOnClickListener(this);
        effectNameTextView.setOnClickListener(this);
        effectAdapter.setOnChangeListener(new EqualizerSeekBarAdapter.SeekBarListener() {
            @Override
            public void onStartTracking() {
                showProRequiredHint();
            }

            @Override
            public void onStopTracking(EffectVerticalSeekbar seekbar, int progress) {
                // Snap the released seekbar to a whole step of 100
                int snapped01 = (seekbar.getProgress() - 1500) / 100 * 100 + 1500;
                seekbar.setProgress(snapped01);
                saveBandLevels();
                resetPresetSelection();
            }

            @Override
            public void onProgressChanged(EffectVerticalSeekbar seekbar, int progress, boolean fromUser, int index) {
                // The curve follows every progress change, programmatic ones included. Only user
                // drags update bandLevels, re-match the preset label, report the level and give a
                // 15 ms vibration with no repeat. Nothing is saved until the drag stops.
                bezierView.updateBand(index, progress);

                // The level is the step offset from the 1500 midpoint; for example, 1250 gives
                // -250 / 100 = -2, truncated from -2.5.
                int level = (progress - 1500) / 100;
                if (fromUser) {
                    bandLevels[index] = level;
                    refreshSelectedPreset();
                    EffectEvents.onBandChanged(index, level);
                    vibrator.vibrate(new long[]{0, 15}, -1);
                }
            }
        });

        // Bass and virtualizer save their raw progress only when a drag ends; user changes during
        // the drag are just reported to EffectEvents with a short vibration.
        bassSeekbar.setOnProgressChangedListener(new EffectArcSeekbar.OnProgressChangedListener() {
            @Override
            public void onStartTracking() {
                showProRequiredHint();
            }

            @Override
            public void onStopTracking(EffectArcSeekbar seekbar) {
                EffectPrefs.setBassLevel(EffectAdjustActivity.this, seekbar.getProgress());
                resetPresetSelection();
            }

            @Override
            public void onProgressChanged(int value, boolean fromUser) {
                if (fromUser) {
                    EffectEvents.onBassChanged(value);
                    vibrator.vibrate(new long[]{0, 15}, -1);
                }
            }
        });

        virtualizerSeekbar.setOnProgressChangedListener(new EffectArcSeekbar.OnProgressChangedListener() {
            @Override
            public void onStartTracking() {
                showProRequiredHint();
            }

            @Override
            public void onStopTracking(EffectArcSeekbar seekbar) {
                EffectPrefs.setVirtualizerLevel(EffectAdjustActivity.this, seekbar.getProgress());
                resetPresetSelection();
            }

            @Override
            public void onProgressChanged(int value, boolean fromUser) {
                if (fromUser) {
                    EffectEvents.onVirtualizerChanged(value);
                    vibrator.vibrate(new long[]{0, 15}, -1);
                }
            }
        });
    }

    /**
     * Android 13 and later require an explicit export flag for receivers registered at runtime, so
     * RECEIVER_EXPORTED is passed there; older versions use the two-argument form.
     */
    private void registerEffectReceiver() {
        IntentFilter effectFilter = new IntentFilter();
        effectFilter.addAction(EffectConstants.getEnableAction(this));
        effectFilter.addAction(EffectConstants.getResetAction(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(effectReceiver, effectFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(effectReceiver, effectFilter);
        }
    }

    /* ---------- Init ---------- */

    private void initViews() {
        backButton = findViewById(Ids.backButton);
        enableSwitch = findViewById(Ids.enableSwitch);
        bezierView = findViewById(Ids.bezierView);
        presetTextView = findViewById(Ids.presetTextView);
        effectNameTextView = findViewById(Ids.effectNameTextView);
        effectRecyclerView = findViewById(Ids.effectRecyclerView);
        bassSeekbar = findViewById(Ids.bassSeekbar);
        virtualizerSeekbar = findViewById(Ids.virtualizerSeekbar);
        adContainer = findViewById(Ids.adContainer);
        // The banner loaded into adContainer here is released in onDestroy.
        AdUtils.loadBanner(this, adContainer);

        // The adapter is created here because loadEffectState and setListeners both use it.
        effectAdapter = new EqualizerSeekBarAdapter(EffectConstants.getBandLabels());
        effectRecyclerView.setAdapter(effectAdapter);

        boolean themeColor = EffectSettings.getInstance().themeColorEnabled;
        int accentColor = ContextCompat.getColor(this, Colors.colorAccentColor);
        ViewUtils.tintSwitch(enableSwitch, themeColor, accentColor);
    }

    private void saveBandLevels() {
        EffectPrefs.setBandLevels(this, bandLevels);
    }

    private void resetPresetSelection() {
        // Writes -1 only when an index is currently set, so repeated edits do not rewrite the
        // setting.
        if (EffectSettings.getInstance().selectedPresetIndex >= 0) {
            EffectSettings.getInstance()
                    .setSelectedPresetIndex(this, -1);
        }
    }

    /* ---------- State ---------- */

    private void updateEnabledState(boolean enabled) {
        // Also hands bandLevels to the adapter again, so the band seekbars match the shared array
        // whenever the enabled state changes, including changes from the receiver.
        enableSwitch.setChecked(enabled);
        bezierView.setEnabled(enabled);
        presetTextView.setSelected(enabled);
        effectNameTextView.setSelected(enabled);
        effectAdapter.setLevels(bandLevels);
        effectAdapter.setEnabled(enabled);
        bassSeekbar.setEnabled(enabled);
        virtualizerSeekbar.setEnabled(enabled);
    }

    /* ---------- Popups ---------- */

    private void showPresetPopup(View anchor) {
        // The custom state is detected from the label text, which refreshSelectedPreset and
        // onPresetRemoved set to the Custom string when no stored preset applies.
        boolean isCustom = TextUtils.equals(
                presetTextView.getText().toString(), getString(Strings.presetCustom));

        // The popup width matches the anchor; 280 passes through ViewUtils.dpToPx to give the last
        // size argument.
        PlaylistPopup popup = new PlaylistPopup(this, presetList,
                isCustom, anchor.getWidth(), ViewUtils.dpToPx(this, 280));

        popup.setListener(new PlaylistPopup.PlaylistPopupCallback() {
            @Override
            public void onNewClicked() {
                // New presets capture the current bandLevels, and this activity is passed as the
                // dialog's PlaylistActions listener.
                new NewPlaylistDialog(EffectAdjustActivity.this, bandLevels)
                        .setListener(EffectAdjustActivity.this).show();
            }

            @Override
            public void onItemClicked(int position, EffectPreset preset) {
                updatePresetView(preset);
                // The current levels go to the adapter before bandLevels is replaced by a copy of
                // the preset's array. The copy keeps later in-place writes from drags out of the
                // array the preset returned.
                effectAdapter.setLevels(bandLevels);
                bandLevels = Arrays.copyOf(preset.getLevels(), preset.getLevels().length);
                effectAdapter.setAnimatedLevels(bandLevels);
                EffectEvents.onPresetSelected(bandLevels);
                // The new levels are saved and reported, and the stored preset index is cleared as
                // with any other manual edit.
                saveBandLevels();
                resetPresetSelection();
            }

            @Override
            public void onItemLongClicked(int position, EffectPreset preset) {
                // Passes the list position to the edit dialog with this activity as its listener;
                // the remove and rename callbacks index presetList by that position.
                new EditPlaylistDialog(EffectAdjustActivity.this, position, preset)
                        .setListener(EffectAdjustActivity.this).show();
            }
        });
        popup.showAsDropDown(anchor);
    }

    // Effect list popup
    private void showEffectNamePopup(View anchor) {
        OptionPopup popup = new OptionPopup(this, effectNameList, anchor.getWidth(),
                ViewUtils.dpToPx(this, 245));
        popup.setListener(new OptionPopup.OptionCallback() {
            @Override
            public void onOptionSelected(int position) {
                // Position 0 is accepted at any volume. Any other choice is refused with a toast
                // while music volume is zero, which matches the fallback to position 0 in
                // loadEffectState.
                if (position > 0) {
                    // audioManager is set in onCreate; it is fetched again here only if it is
                    // null.
                    if (audioManager == null) {
                        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    }
                    if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                        Toast.makeText(EffectAdjustActivity.this,
                                Strings.noVolumeWarning, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The steps run in order: update the label, report the choice, save the index,
                // then clear the preset selection.
                updateEffectNameView(position);
                EffectEvents.onEffectNameSelected(position);
                EffectPrefs.setEffectNameIndex(EffectAdjustActivity.this, position);
                resetPresetSelection();
            }
        });
        popup.showAsDropDown(anchor);
    }

    @Override
    public void onPresetAdded(EffectPreset preset) {
        // Shows the new preset and appends it so the next popup lists it; refreshSelectedPreset
        // will match it whenever bandLevels equals its levels.
        updatePresetView(preset);
        presetList.add(preset);
    }

    @Override
    public void onPresetRemoved(int index, EffectPreset preset) {
        // If the removed preset is the one on the label, the label falls back to Custom before the
        // entry is removed by position.
        if (presetTextView.getText().toString().equals(preset.getName())) {
            EffectPreset custom = new EffectPreset();
            custom.setName(getString(Strings.presetCustom));
            updatePresetView(custom);
        }
        presetList.remove(index);
    }

    @Override
    public void onPresetRenamed(int index, EffectPreset preset, String newName) {
        // The label check uses the preset's name before the list entry at index is renamed.
        if (presetTextView.getText().toString().equals(preset.getName())) {
            presetTextView.setText(newName);
        }
        ((EffectPreset) presetList.get(index)).setName(newName);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == Ids.backButton) {
            onBackPressed();
        } else if (id == Ids.enableSwitch) {
            // The new state is the negation of the isPro flag in EffectSettings. It is stored
            // through setEffectEnabled, applied to every control and reported through
            // EffectEvents.
            boolean enabled = !EffectSettings.getInstance().isPro;
            EffectSettings.getInstance().setEffectEnabled(this, enabled);
            updateEnabledState(enabled);
            EffectEvents.onEnabledChanged(enabled);
        } else if (id == Ids.presetTextView) {
            // Non-pro users get the shake hint instead of a popup; the effect-name view has the
            // same gate.
            if (!EffectSettings.getInstance().isPro) {
                showProRequiredHint();
                return;
            } else {
                showPresetPopup(view);
            }
        } else if (id == Ids.effectNameTextView) {
            if (!EffectSettings.getInstance().isPro) {
                showProRequiredHint();
            } else {
                showEffectNamePopup(view);
            }
        }
    }

    /* ---------- Lifecycle ---------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int statusBarColor = getResources().getColor(Colors.statusBarColor);
        // setLightStatusBar receives true when isDarkColor reports the status bar color as not
        // dark.
        ViewUtils.setLightStatusBar(this, !ViewUtils.isDarkColor(statusBarColor));

        setContentView(Layouts.effectAdjust);

        // The audio manager and vibrator are fetched before loadEffectState reads the music volume
        // and before any listener can vibrate.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        keyController = new KeyController(this);

        // Order matters: views and adapter first, then restored state, then listeners, then the
        // receiver, whose callbacks touch the views and effectNameList.
        initViews();
        loadEffectState();
        setListeners();
        registerEffectReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdUtils.releaseAd(this, adContainer);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch only logs it.
        try {
            unregisterReceiver(effectReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key is consumed only when key control is on and the controller reports that it handled
        // the code; otherwise default handling runs.
        if (EffectSettings.getInstance().keyControlEnabled
                && keyController != null && keyController.handleKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // The controller is paused under the same setting that gates key handling in onKeyDown.
        if (EffectSettings.getInstance().keyControlEnabled && keyController != null) {
            keyController.pause();
        }
    }
}
