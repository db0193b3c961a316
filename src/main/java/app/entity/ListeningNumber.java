/*
 * Plain bean of two fields; getMusicId and getSortIndex return the same values as getAudioId and
 * getNumber, so the rank is the play count itself.
 */
package app.entity;

/**
 * One row of the play-count table cooListeningNumber: a song (MediaStore audio id) and how often
 * it was played. MusicQueries reads the same row as a rank (getMusicId, getSortIndex).
 */
public class ListeningNumber {

    private long audioId;
    private int number;

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getMusicId() {
        return audioId;
    }

    public int getSortIndex() {
        return number;
    }
}
