package app.entity;

/**
 * One row of the play-count table (cooListeningNumber): a song's MediaStore id and how many times
 * it was listened to to the end. MusicQueries orders the most-played list by the count.
 */
public class ListeningNumber {
    private long audioId;
    private int number;

    public void setAudioId(long audioId) {
        this.audioId = audioId;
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
