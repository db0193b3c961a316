/*
 * Holds one stored folder row: its id, modified time, video count, display name, path and cover.
 * FolderListFragment matches videos to it by folderPath and falls back to a video's thumbnail when
 * folderCover is null. It also counts the folder's videos itself rather than reading videoCount.
 */
package com.fenvaro.video.mediadiscoverer.data.entity;

/** A row of the folder table of MediaDatabase: one folder that holds videos. */
public class FolderEntity {
    private long folderId;
    private long dateModified;
    private int videoCount;
    private String folderName;
    private String folderPath;
    private String folderCover;

    public long getFolderId() { return folderId; }
    public void setFolderId(long folderId) { this.folderId = folderId; }
    public long getDateModified() { return dateModified; }
    public void setDateModified(long dateModified) { this.dateModified = dateModified; }
    public int getVideoCount() { return videoCount; }
    public void setVideoCount(int videoCount) { this.videoCount = videoCount; }
    public String getFolderName() { return folderName; }
    public void setFolderName(String folderName) { this.folderName = folderName; }
    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }
    public String getFolderCover() { return folderCover; }
    public void setFolderCover(String folderCover) { this.folderCover = folderCover; }
}
