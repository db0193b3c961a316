/*
 * Base class for library items that gives each one a mutable menuPosition, which starts at 0, plus
 * a shared, empty factory instance. Album, Album2, ArtistItem and Genre leave menuPosition out of
 * equals, hashCode and parcelling.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class MediaItem {

    @NotNull
    public static final MediaItem.MediaItemFactory factory = new MediaItem.MediaItemFactory((DefaultConstructorMarker)null);

    private int menuPosition;

    public MediaItem() {
    }

    public final int getMenuPosition() {
        return this.menuPosition;
    }

    public final void setMenuPosition(int value) {
        this.menuPosition = value;
    }

    public static final class MediaItemFactory {
        private MediaItemFactory() {
        }

        public MediaItemFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
