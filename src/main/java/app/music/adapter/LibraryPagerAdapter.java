/*
 * Supplies seven library pages and their tab titles to the pager base class. All seven fragments
 * are created once in the constructor, and getItem returns the same instance for a given position
 * every time, so each page keeps one fragment for the adapter's lifetime. Titles come from
 * tabTitleIds at the same index.
 */
package app.music.adapter;

import app.artists.AlbumsFragment;
import app.artists.ArtistsFragment;
import app.artists.FolderFragment;
import app.artists.GenreFragment;
import app.artists.MusicListFragment2;
import app.artists.PlaylistFragment;
import app.artists.TracksFragment;
import app.resources.StringIds;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.P_2;

public class LibraryPagerAdapter extends P_2 {

    private final String tag = "LibraryFragmentAdapter";
    /**
     * The order must match the getItem cases; index 1 holds the filter title and goes with the
     * TracksFragment page.
     */
    public final int[] tabTitleIds = new int[]{
            StringIds.TAB_TITLE_SONGS,
            StringIds.TAB_TITLE_FILTER,
            StringIds.TAB_TITLE_ARTISTS,
            StringIds.TAB_TITLE_ALBUMS,
            StringIds.TAB_TITLE_GENERS,
            StringIds.TAB_TITLE_FOLDERS,
            StringIds.TAB_TITLE_PLAYLIST
    };
    private Context context;
    /**
     * Must equal the length of tabTitleIds and the number of getItem cases, or getPageTitle reads
     * past the array.
     */
    private final int pageCount = 7;
    private MusicListFragment2 pageOne = null;
    private TracksFragment pageTwo = null;
    private ArtistsFragment pageThree = null;
    private AlbumsFragment pageFour = null;
    private GenreFragment pageFive = null;
    private FolderFragment pageSix = null;
    private PlaylistFragment pageSeven = null;

    public LibraryPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;

        pageOne = new MusicListFragment2();
        pageTwo = new TracksFragment();
        pageThree = new ArtistsFragment();
        pageFour = new AlbumsFragment();
        pageFive = new GenreFragment();
        pageSix = new FolderFragment();
        pageSeven = new PlaylistFragment();
    }

    @Override
    public Fragment getItem(int pos) {
        switch (pos) {

            case 0:

                return pageOne;
            case 1:
                return pageTwo;
            case 2:
                return pageThree;
            case 3:
                return pageFour;
            case 4:
                return pageFive;
            case 5:
                return pageSix;
            case 6:
                return pageSeven;
            // Any position outside 0 to 6 returns null.
            default:
                return null;
        }
    }

    /**
     * The empty body means the base class's destroy step never runs for any page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabTitleIds[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passes straight through to the base class.
        Object createItem = super.instantiateItem(container, position);
        return createItem;
    }
}
