/*
 * A mutable video record that the lists fill through setters and the player receives through a
 * Parcel. Three kinds of fields coexist: stored columns, the MediaStore and trash fields, and
 * list-only flags that are never parcelled. Several getters are aliases of the same field for the
 * list rows. The derived getters (file name, extension, content uri, MIME type, covers) fall back
 * from stored values to values computed from path or id. writeToParcel and the Parcel constructor
 * must stay in matching order.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the library: a row of the video, private and recycle_bin tables of
 * {@code MediaDatabase} (they share the same columns), plus the MediaStore uri and the trash state
 * the repository sets when a video is moved to the recycle bin. Parcelable, so that a playlist of
 * videos can be handed to the player screen.
 */
public class VideoItem implements Parcelable {
    /**
     * Besides identifying the row, getContentUri appends it to the MediaStore collection when no
     * uri is stored, and VideoRepository.restoreFromUri deletes the recycle-bin row by it.
     */
    private long id;
    private long folderId;
    private long size;
    private long dateModified;
    private long duration;
    private long lastWatchTime;
    /**
     * Read by getWatchProgress as well.
     */
    private long lastWatchProgress;
    private int width;
    private int height;
    private int audioTrack;
    private int audioTrackIndex;
    private int thumbnailErrorCount;
    /**
     * Zero means isNew reports the video as new.
     */
    private int playCount;
    private String title;
    private String ext;
    /**
     * Wins over uri and path in thumbnailUrl, and over path in getThumbnailPath.
     */
    private String thumbnail;
    private String path;
    private String folderPath;
    private String privatePath;
    private boolean isPrivate;
    private String recycleBinPath;

    /**
     * When set, getContentUri and getUriString return it as is, with no check that it matches id.
     */
    private String uri;
    private String folder;
    private String folderName;
    private boolean trashed;
    private String originalPath;
    private String originalUri;

    /** Set by the lists that mark favourite videos; not stored. */
    private boolean favorite;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getFolderId() { return folderId; }
    public void setFolderId(long folderId) { this.folderId = folderId; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getDateModified() { return dateModified; }
    public void setDateModified(long dateModified) { this.dateModified = dateModified; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getLastWatchTime() { return lastWatchTime; }
    public void setLastWatchTime(long lastWatchTime) { this.lastWatchTime = lastWatchTime; }
    public long getLastWatchProgress() { return lastWatchProgress; }
    public void setLastWatchProgress(long lastWatchProgress) { this.lastWatchProgress = lastWatchProgress; }
    /** The size in bytes, as the list rows read it. */
    public long getFileSize() { return size; }
    /** How far the video was watched (ms), as the list rows read it. */
    public long getWatchProgress() { return lastWatchProgress; }
    /** The rows' "added" date is the file's modification date. */
    public long getDateAdded() { return dateModified; }
    /** A video never played yet. */
    public boolean isNew() { return playCount == 0; }
    /** What the options sheet loads as the cover: the thumbnail, else the video itself. */
    public Object thumbnailUrl() { return thumbnail != null ? thumbnail : (uri != null ? uri : path); }
    public String title() { return title; }
    /** A video kept in the app's private store rather than the device's gallery. */
    public boolean isLocal() { return isPrivate; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getAudioTrack() { return audioTrack; }
    public void setAudioTrack(int audioTrack) { this.audioTrack = audioTrack; }
    public int getAudioTrackIndex() { return audioTrackIndex; }
    public void setAudioTrackIndex(int audioTrackIndex) { this.audioTrackIndex = audioTrackIndex; }
    public int getThumbnailErrorCount() { return thumbnailErrorCount; }
    public void setThumbnailErrorCount(int thumbnailErrorCount) { this.thumbnailErrorCount = thumbnailErrorCount; }
    public int getPlayCount() { return playCount; }
    public void setPlayCount(int playCount) { this.playCount = playCount; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }
    public String getPrivatePath() { return privatePath; }
    public void setPrivatePath(String privatePath) { this.privatePath = privatePath; }
    public boolean isPrivate() { return isPrivate; }
    public void setPrivate(boolean isPrivate) { this.isPrivate = isPrivate; }
    public String getRecycleBinPath() { return recycleBinPath; }
    public void setRecycleBinPath(String recycleBinPath) { this.recycleBinPath = recycleBinPath; }

    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getFolder() { return folder; }
    public void setFolder(String folder) { this.folder = folder; }
    public String getFolderName() { return folderName; }
    public void setFolderName(String folderName) { this.folderName = folderName; }
    public boolean isTrashed() { return trashed; }
    public void setTrashed(boolean trashed) { this.trashed = trashed; }
    public String getOriginalPath() { return originalPath; }
    public void setOriginalPath(String originalPath) { this.originalPath = originalPath; }
    public String getOriginalUri() { return originalUri; }
    public void setOriginalUri(String originalUri) { this.originalUri = originalUri; }

    /**
     * Leaves every field at its default (0, false, null) for callers that fill the item through
     * setters.
     */
    public VideoItem() {
    }

    /** Set by the lists: the video belongs to the encrypted list; not stored. */
    private boolean encrypted;
    /** Set by the recent strip for the row it marks; not stored. */
    private boolean checked;
    /** A folder row of the folder lists: its video count and recently added count; not stored. */
    private int videoCount;
    private int recentAddedCount;

    public boolean getEncrypted() { return encrypted; }
    public void setEncrypted(boolean encrypted) { this.encrypted = encrypted; }
    public boolean getChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public int getVideoCount() { return videoCount; }
    public void setVideoCount(int videoCount) { this.videoCount = videoCount; }
    public int getRecentAddedCount() { return recentAddedCount; }
    public void setRecentAddedCount(int recentAddedCount) { this.recentAddedCount = recentAddedCount; }

    /** The file's name with its extension, e.g. "clip.mp4". */
    public String getFileName() {
        // The path wins: "/sdcard/Movies/clip.mp4" gives "clip.mp4". With no path, title "clip"
        // and ext "mp4" give "clip.mp4"; with ext null as well, the title alone is returned.
        return path != null ? new java.io.File(path).getName() : (ext != null ? title + "." + ext : title);
    }

    /** The extension without the dot, from ext or the path. */
    public String getExtension() {
        // A stored ext wins over the path, and a leading dot is dropped, so ".mp4" and "mp4" both
        // give "mp4". An empty ext falls through to the file name.
        if (ext != null && !ext.isEmpty()) return ext.startsWith(".") ? ext.substring(1) : ext;
        String name = getFileName();
        // lastIndexOf takes the last dot, so "a.b.mkv" gives "mkv". A name with no dot, or a null
        // name, gives an empty string.
        int dot = name != null ? name.lastIndexOf('.') : -1;
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public String getUriString() { return uri; }

    /** The MediaStore content uri of the video (from its id when no uri was stored). */
    public String getContentUri() {
        // With no stored uri, withAppendedId adds the id as the last path segment of the external
        // video collection, so id 42 yields that collection's uri ending in "/42".
        return uri != null ? uri : android.content.ContentUris.withAppendedId(
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString();
    }

    public String getMimeType() {
        // The extension is lower-cased in Locale.US so "MP4" matches the map's lower-case keys and
        // a device locale cannot change the letters. An empty extension finds no type either.
        String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension().toLowerCase(java.util.Locale.US));
        return type != null ? type : "video/*";
    }

    /** A folder row's cover: the thumbnail, else the video itself. */
    public String getThumbnailPath() { return thumbnail != null ? thumbnail : path; }


    /**
     * Reads the 27 values in exactly the order writeToParcel writes them. favorite, encrypted,
     * checked, videoCount and recentAddedCount are not in the Parcel, so a copy handed to the
     * player has them false or 0.
     */
    protected VideoItem(Parcel in) {
        id = in.readLong();
        folderId = in.readLong();
        size = in.readLong();
        dateModified = in.readLong();
        duration = in.readLong();
        lastWatchTime = in.readLong();
        lastWatchProgress = in.readLong();
        width = in.readInt();
        height = in.readInt();
        audioTrack = in.readInt();
        audioTrackIndex = in.readInt();
        thumbnailErrorCount = in.readInt();
        playCount = in.readInt();
        title = in.readString();
        ext = in.readString();
        thumbnail = in.readString();
        path = in.readString();
        folderPath = in.readString();
        privatePath = in.readString();
        // Booleans travel as ints; any non-zero value reads back as true.
        isPrivate = in.readInt() != 0;
        recycleBinPath = in.readString();
        uri = in.readString();
        folder = in.readString();
        folderName = in.readString();
        trashed = in.readInt() != 0;
        originalPath = in.readString();
        originalUri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(folderId);
        dest.writeLong(size);
        dest.writeLong(dateModified);
        dest.writeLong(duration);
        dest.writeLong(lastWatchTime);
        dest.writeLong(lastWatchProgress);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(audioTrack);
        dest.writeInt(audioTrackIndex);
        dest.writeInt(thumbnailErrorCount);
        dest.writeInt(playCount);
        dest.writeString(title);
        dest.writeString(ext);
        dest.writeString(thumbnail);
        dest.writeString(path);
        dest.writeString(folderPath);
        dest.writeString(privatePath);
        dest.writeInt(isPrivate ? 1 : 0);
        dest.writeString(recycleBinPath);
        dest.writeString(uri);
        dest.writeString(folder);
        dest.writeString(folderName);
        dest.writeInt(trashed ? 1 : 0);
        dest.writeString(originalPath);
        dest.writeString(originalUri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * VideoPlaylist passes this creator to readTypedList to rebuild its list.
     */
    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
