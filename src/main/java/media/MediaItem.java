/*
 * Holds one media entry, its id, file path, content Uri, title, thumbnail path, display name and
 * selected and favorite flags, and carries it across Parcels. writeToParcel and
 * MediaItemCreator.createFromParcel must use the same field order, since a Parcel holds values by
 * position only. The second constructor fills chosen arguments with defaults before delegating to
 * the first.
 */
package media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItem implements Parcelable {
    public static final Parcelable.Creator<MediaItem> CREATOR = new MediaItemCreator();
    private long mediaId;
    //path
    private String filePath;
    private Uri contentUri;
    //title
    private String title;
    private String thumbnailPath;
    
    private String displayName;
    
    private boolean selected;
    private boolean favorite;

    /**
     * The four String arguments must be non-null or checkNotNullParameter throws; contentUri alone
     * may be null.
     */
    public MediaItem(long mediaId, String filePath, Uri contentUri, String title, String thumbnailPath, String displayName, boolean selected, boolean favorite) {
        Intrinsics.checkNotNullParameter(filePath, "path");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(thumbnailPath, "thumbnail");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        this.mediaId = mediaId;
        this.filePath = filePath;
        this.contentUri = contentUri;
        this.title = title;
        this.thumbnailPath = thumbnailPath;
        this.displayName = displayName;
        this.selected = selected;
        this.favorite = favorite;
    }

    public final String getDisplayName() {
        return displayName;
    }

    
    public final long getMediaId() {
        return mediaId;
    }

    public final String getFilePath() {
        return filePath;
    }
    
    public final String getTitle() {
        return title;
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
    
    public final Uri getContentUri() {
        return contentUri;
    }
   
    /**
     * Only filePath and contentUri have setters; the other fields keep their constructor values.
     */
    public final void setFilePath(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "<set-?>");
        this.filePath = filePath;
    }
    
    public final void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeLong(this.mediaId);
        parcel.writeString(this.filePath);
        // writeParcelable accepts a null Uri, and readParcelable then returns null, matching the
        // nullable field.
        parcel.writeParcelable(this.contentUri, flags);
        parcel.writeString(this.title);
        parcel.writeString(this.thumbnailPath);
        parcel.writeString(this.displayName);
        // Booleans go out as 1 or 0 and come back through != 0.
        parcel.writeInt(this.selected ? 1 : 0);
        parcel.writeInt(this.favorite ? 1 : 0);
    }

    // each set bit in defaults replaces the matching argument with its default value
    public MediaItem(long mediaId, String filePath, Uri contentUri, String title, String thumbnailPath, String displayName, boolean selected, boolean favorite, int defaults, DefaultConstructorMarker marker) {
        // Example: defaults 0x24 sets bits 4 and 0x20, so contentUri becomes null and displayName
        // becomes "", while the other six arguments pass through.
        this((defaults & 1) != 0 ? 0L : mediaId, (defaults & 2) != 0 ? "" : filePath, (defaults & 4) != 0 ? null : contentUri,
                (defaults & 8) != 0 ? "" : title, (defaults & 0x10) != 0 ? "" : thumbnailPath,
                (defaults & 0x20) != 0 ? "" : displayName, (defaults & 0x40) != 0 ? false : selected,
                (defaults & 0x80) != 0 ? false : favorite);
    }

    public static final class MediaItemCreator implements Parcelable.Creator<MediaItem> {
        public MediaItemCreator() {
        }

        @Override
        public final MediaItem createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "parcel");
            long mediaId = source.readLong();
            // Java evaluates the arguments left to right, so the reads follow the write order;
            // MediaItem's class loader is used to load the Uri class.
            return new MediaItem(mediaId, source.readString(), (Uri) source.readParcelable(MediaItem.class.getClassLoader()), source.readString(), source.readString(), source.readString(), source.readInt() != 0, source.readInt() != 0);
        }

        @Override
        public final MediaItem[] newArray(int size) {
            // Every slot starts null.
            return new MediaItem[size];
        }
    }
}
