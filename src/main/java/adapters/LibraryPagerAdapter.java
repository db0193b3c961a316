/*
 * Supplies the pages of a ViewPager2 tab strip. PageType lists six pages with indices 0 to 5,
 * getItemCount returns the number of PageType constants, and createFragment matches each requested
 * position against those indices to build that page's fragment. Each newly built fragment is also
 * kept in a field of its own type, replacing whatever instance that field held before. tabIcons is
 * a static array of six StringIds values, one for each PageType constant.
 */
package adapters;

import androidx.fragment.app.Fragment;

import app.resources.StringIds;

import app.artists.AlbumsFragment;
import app.artists.ArtistsFragment;
import app.artists.FolderFragment;
import app.artists.GenreFragment;
import app.artists.MusicListFragment2;
import app.artists.PlaylistFragment;
import app.artists.TracksFragment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LibraryPagerAdapter extends FragmentStateAdapter {

    public static final LibraryPagerAdapter.Companion companion;
    public static final int[] tabIcons;
    private final Fragment fragment;
    /**
     * Each of these fields holds the last instance createFragment built for its page and stays
     * null until that page has been created. If the adapter is asked for the same page again, the
     * field is overwritten with the new instance.
     */
    private MusicListFragment2 musicListFragment;
    private TracksFragment tracksFragment;
    private ArtistsFragment artistsFragment;
    private AlbumsFragment albumsFragment;
    private GenreFragment genresFragment;
    private FolderFragment folderFragment;
    private PlaylistFragment playlistFragment;

    public LibraryPagerAdapter(Fragment fragment) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }

    @Override
    public Fragment createFragment(int position) {
        // Positions are compared with getIndex, not ordinal, so the indices must together cover 0
        // to the constant count minus one for every page to be reachable.
        if (position == LibraryPagerAdapter.PageType.PAGE_TRACKS.getIndex()) {
            TracksFragment tracksFragment = new TracksFragment();
            this.tracksFragment = tracksFragment;
            return tracksFragment;
        } else if (position == LibraryPagerAdapter.PageType.PAGE_LIST.getIndex()) {
            PlaylistFragment tracksFragment = new PlaylistFragment();
            this.playlistFragment = tracksFragment;
            return tracksFragment;
        } else if (position == LibraryPagerAdapter.PageType.PAGE_ARTIST.getIndex()) {
            ArtistsFragment tracksFragment = new ArtistsFragment();
            this.artistsFragment = tracksFragment;
            return tracksFragment;
        } else if (position == LibraryPagerAdapter.PageType.PAGE_ALBUM.getIndex()) {
            AlbumsFragment tracksFragment = new AlbumsFragment();
            this.albumsFragment = tracksFragment;
            return tracksFragment;
        } else if (position == LibraryPagerAdapter.PageType.PAGE_GENRES.getIndex()) {
            GenreFragment tracksFragment = new GenreFragment();
            this.genresFragment = tracksFragment;
            return tracksFragment;
        } else if (position == LibraryPagerAdapter.PageType.PAGE_FOLDER.getIndex()) {
            FolderFragment tracksFragment = new FolderFragment();
            this.folderFragment = tracksFragment;
            return tracksFragment;
        } else {
            MusicListFragment2 tracksFragment = new MusicListFragment2();
            this.musicListFragment = tracksFragment;
            return tracksFragment;
        }
    }

    @Override
    public int getItemCount() {
        // Adding a PageType constant adds a page here too, so it needs a matching index and its
        // own createFragment branch.
        return LibraryPagerAdapter.PageType.values().length;
    }

    static {
        companion = new LibraryPagerAdapter.Companion((DefaultConstructorMarker) null);
        tabIcons = new int[]{StringIds.t0, StringIds.U, StringIds.d0, StringIds.f, StringIds.z, StringIds.y};
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static enum PageType {
        PAGE_TRACKS(0),
        PAGE_LIST(1),
        PAGE_ARTIST(2),
        PAGE_ALBUM(3),
        PAGE_GENRES(4),
        PAGE_FOLDER(5);

        private static final EnumEntries entries;
        private int index;

        static {
            LibraryPagerAdapter.PageType[] types = values();
            entries = EnumEntriesKt.enumEntries(types);
        }

        private PageType(int index) {
            this.index = index;
        }

        public final int getIndex() {
            return this.index;
        }
    }
}
