package media;

/** Kinds of item a cover belongs to: 0 a song, 3 an album (the numbers MusicOperations stores covers under). */
public final class CoverKind {
    public static final CoverKind instance = new CoverKind();

    private CoverKind() {
    }

    public int type(int kind) {
        return kind;
    }
}
