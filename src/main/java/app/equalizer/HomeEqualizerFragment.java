/*
 * onCreateView loads the stored band levels into one array that the adapter and the listener
 * share; each user drag writes that array and sends the level to EffectEvents, and a release saves
 * the whole array through EffectPrefs.
 */
package app.equalizer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.EffectConstants;

import com.fenvaro.musiceffect.utils.EffectPrefs;
import com.fenvaro.musiceffect.view.EffectVerticalSeekbar;

import resources.EffectEvents;

import ui.equalizer.EqualizerSeekBarAdapter;

/**
 * The equalizer page of the player pager (PlayPagerAdapter page 2): one slider per band. A drag
 * reaches the player's EffectManager at once; the levels are stored when the slider is released.
 */
public class HomeEqualizerFragment extends Fragment {

    private int[] bandLevels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView bands = new RecyclerView(inflater.getContext());
        // Read again each time the view is created, so the page shows what was last saved.
        bandLevels = EffectPrefs.getBandLevels(requireContext());
        EqualizerSeekBarAdapter adapter = new EqualizerSeekBarAdapter(EffectConstants.getBandLabels());
        adapter.setLevels(bandLevels);
        adapter.setEnabled(true);
        adapter.setOnChangeListener(new EqualizerSeekBarAdapter.SeekBarListener() {
            @Override
            public void onStartTracking() {
            }

            @Override
            public void onStopTracking(EffectVerticalSeekbar seekBar, int position) {
                EffectPrefs.setBandLevels(requireContext(), bandLevels);
            }

            @Override
            public void onProgressChanged(EffectVerticalSeekbar seekBar, int progress, boolean fromUser, int position) {
                // Changes not made by the user are ignored, so only drags alter levels.
                if (fromUser) {
                    // Progress 1500 is level 0, one level per 100 steps (as on the equalizer screen).
                    bandLevels[position] = (progress - 1500) / 100;
                    // Integer division truncates toward zero: progress 2300 gives level 8, 1450
                    // gives 0 and 1350 gives -1.
                    EffectEvents.onBandChanged(position, bandLevels[position]);
                }
            }
        });
        bands.setAdapter(adapter);
        return bands;
    }
}
