/*
 * Supplies four pages to a ViewPager2 hosted by a FragmentActivity. createFragment builds a play,
 * lyric, equalizer or sound effect fragment for positions 0 to 3 and keeps the newest instance of
 * each in a field. findPlayerFragment finds the lyric page again later through the activity's
 * support FragmentManager, using the tag given to the page at position 1.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.equalizer.HomeEqualizerFragment;
import app.equalizer.HomePlayFragment;
import app.equalizer.HomeSoundEffectFragment;
import app.library.LyricFragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlayPagerAdapter extends FragmentStateAdapter {

    public static final PlayPagerAdapter.Companion companion;
    private final FragmentActivity fragment;

    /**
     * Set to four in the constructor, this value bounds the positions createFragment is asked for,
     * so a fifth page needs both a larger value and another branch.
     */
    private final int pageCount;
    private HomePlayFragment playerFragment;
    private LyricFragment lyricFragment;
    private HomeEqualizerFragment equalizerFragment;
    private HomeSoundEffectFragment soundEffectFragment;

    private final String tag;

    public PlayPagerAdapter(FragmentActivity fragment) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        this.tag = "PlayAdapter";
        this.pageCount = 4;
    }

    @Override
    public Fragment createFragment(int position) {
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position == 3) {
                        HomeSoundEffectFragment fragment = new HomeSoundEffectFragment();
                        this.soundEffectFragment = fragment;
                        return fragment;
                    } else {
                        // Positions outside 0 to 3 get an empty Fragment instead of failing.
                        return new Fragment();
                    }
                } else {
                    HomeEqualizerFragment fragment = new HomeEqualizerFragment();
                    this.equalizerFragment = fragment;
                    return fragment;
                }
            } else {
                LyricFragment fragment = new LyricFragment();
                this.lyricFragment = fragment;
                return fragment;
            }
        } else {
            HomePlayFragment fragment = new HomePlayFragment();
            this.playerFragment = fragment;
            return fragment;
        }
    }

    public final LyricFragment findPlayerFragment() {
        try {
            // ViewPager2 tags its pages "f" + item id; page 1 is the lyric page
            Fragment found = this.fragment.getSupportFragmentManager().findFragmentByTag("f1");
            // Gives null when no fragment carries that tag yet, such as before the lyric page has
            // been created.
            return (LyricFragment) found;
        } catch (IllegalStateException e) {
            // An IllegalStateException from the lookup is printed and turned into a null result,
            // so callers get null in both failure cases.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return this.pageCount;
    }

    static {
        companion = new PlayPagerAdapter.Companion((DefaultConstructorMarker) null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
