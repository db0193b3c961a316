/*
 * Turns the cutter screen layout into typed view fields. inflate builds the view tree from
 * area6_activity_cutter. bind looks up the 26 ids of IDS by position, and the private constructor
 * casts each found view into its field by the same index. The IDS order and the constructor's
 * indexes must match entry for entry: adding an id to one without the other shifts every later
 * field, giving a ClassCastException or a field that holds the wrong view. Any absent id stops
 * binding with a NullPointerException that names the resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import audioplayer.musicplayer.bassboost.R;

import com.fenvaro.velmezo.view.CutterWaveformView;

/**
 * Binds the audio cutter screen (CutterActivity): toolbar, waveform, selection times, nudge and
 * play buttons, trim/cut mode, the value dialog buttons and the banner slot.
 */
public final class ActivityCutterBinding implements ViewBinding {
    /**
     * The inflated top-level view. bind casts whatever root it gets to LinearLayout, so a layout
     * with another root class throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout toolbarGift;

    @NonNull
    public final TextView saveButton;

    @NonNull
    public final CutterWaveformView waveformView;

    @NonNull
    public final View startIndicator;

    @NonNull
    public final TextView startTimeText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView endTimeText;

    @NonNull
    public final View endIndicator;

    @NonNull
    public final ImageView startDecreaseButton;

    @NonNull
    public final ImageView startIncreaseButton;

    @NonNull
    public final ImageView startAtPositionButton;

    @NonNull
    public final ImageView fitStartButton;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ImageView fitEndButton;

    @NonNull
    public final ImageView endAtPositionButton;

    @NonNull
    public final ImageView endDecreaseButton;

    @NonNull
    public final ImageView endIncreaseButton;

    @NonNull
    public final TextView trimButton;

    @NonNull
    public final TextView cutButton;

    @NonNull
    public final TextView volumeButton;

    @NonNull
    public final TextView tempoButton;

    @NonNull
    public final TextView pitchButton;

    @NonNull
    public final TextView fadeButton;

    @NonNull
    public final FrameLayout adLayout;

    /**
     * views must be the array filled by bind, in IDS order: index 0 is the back button and index
     * 25 the ad slot. Each cast assumes the layout declares that id on a view of the field's
     * class.
     */
    private ActivityCutterBinding(@NonNull LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.backButton = (ImageView) views[0];
        this.titleText = (TextView) views[1];
        this.toolbarGift = (FrameLayout) views[2];
        this.saveButton = (TextView) views[3];
        // A view of another class under the waveform id fails here with ClassCastException, not in
        // bind's presence check.
        this.waveformView = (CutterWaveformView) views[4];
        // The two indicators are kept as plain View, so any view class under their ids fits.
        this.startIndicator = (View) views[5];
        this.startTimeText = (TextView) views[6];
        this.durationText = (TextView) views[7];
        this.endTimeText = (TextView) views[8];
        this.endIndicator = (View) views[9];
        this.startDecreaseButton = (ImageView) views[10];
        this.startIncreaseButton = (ImageView) views[11];
        this.startAtPositionButton = (ImageView) views[12];
        this.fitStartButton = (ImageView) views[13];
        this.playButton = (ImageView) views[14];
        this.fitEndButton = (ImageView) views[15];
        this.endAtPositionButton = (ImageView) views[16];
        this.endDecreaseButton = (ImageView) views[17];
        this.endIncreaseButton = (ImageView) views[18];
        this.trimButton = (TextView) views[19];
        this.cutButton = (TextView) views[20];
        this.volumeButton = (TextView) views[21];
        this.tempoButton = (TextView) views[22];
        this.pitchButton = (TextView) views[23];
        this.fadeButton = (TextView) views[24];
        this.adLayout = (FrameLayout) views[25];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCutterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCutterBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching. The root's layout params are still built
        // from parent, and the binding gets the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.area6_activity_cutter, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resource ids in the exact order the constructor reads views[0] to views[25]. The length of
     * this array also sizes the lookup array in bind.
     */
    private static final int[] IDS = {
            R.id.area6_cutter_back_button,
            R.id.area6_cutter_title_text,
            R.id.area6_cutter_toolbar_gift,
            R.id.area6_cutter_save_button,
            R.id.area6_cutter_waveform_view,
            R.id.area6_cutter_start_indicator,
            R.id.area6_cutter_start_time_text,
            R.id.area6_cutter_duration_text,
            R.id.area6_cutter_end_time_text,
            R.id.area6_cutter_end_indicator,
            R.id.area6_cutter_start_decrease_button,
            R.id.area6_cutter_start_increase_button,
            R.id.area6_cutter_start_at_position_button,
            R.id.area6_cutter_fit_start_button,
            R.id.area6_cutter_play_button,
            R.id.area6_cutter_fit_end_button,
            R.id.area6_cutter_end_at_position_button,
            R.id.area6_cutter_end_decrease_button,
            R.id.area6_cutter_end_increase_button,
            R.id.area6_cutter_trim_button,
            R.id.area6_cutter_cut_button,
            R.id.area6_cutter_volume_button,
            R.id.area6_cutter_tempo_button,
            R.id.area6_cutter_pitch_button,
            R.id.area6_cutter_fade_button,
            R.id.area6_cutter_ad_layout,
    };

    @NonNull
    public static ActivityCutterBinding bind(@NonNull View rootView) {
        View[] views = new View[IDS.length];
        for (int k = 0; k < IDS.length; k++) {
            // Searches below rootView for the id. A null result means the layout lacks that view.
            views[k] = ViewBindings.findChildViewById(rootView, IDS[k]);
            if (views[k] == null) {
                // Stops at the first absent id. getResourceName turns the int id into its
                // package:type/name form, so the message ends with, for example,
                // id/area6_cutter_play_button.
                String missingId = rootView.getResources().getResourceName(IDS[k]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root cast runs only after all 26 lookups succeed, so a wrong root class shows up as
        // ClassCastException rather than as a missing-view error.
        return new ActivityCutterBinding((LinearLayout) rootView, views);
    }
}
