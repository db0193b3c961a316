package app.media.model;

/**
 * One video of the library: a row of the video, private and recycle_bin tables of
 * {@code MediaDatabase} (they share the same columns), plus the MediaStore uri and the trash state
 * the repository sets when a video is moved to the recycle bin.
 */
public class VideoItem {
    private long id;
    private long folderId;
    private long size;
    private long dateModified;
    private long duration;
    private long lastWatchTime;
    private long lastWatchProgress;
    private int width;
    private int height;
    private int audioTrack;
    private int audioTrackIndex;
    private int thumbnailErrorCount;
    private int playCount;
    private String title;
    private String ext;
    private String thumbnail;
    private String path;
    private String folderPath;
    private String privatePath;
    private boolean isPrivate;
    private String recycleBinPath;

    private String uri;
    private String folder;
    private String folderName;
    private boolean trashed;
    private String originalPath;
    private String originalUri;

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
}
