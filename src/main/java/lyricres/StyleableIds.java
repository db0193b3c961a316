package lyricres;

/**
 * The styleable attributes of the lyric views, by name (res/values/area3_lyric.xml).
 */
public final class StyleableIds {
    public static final int[] TwoLyricView = R.styleable.TwoLyricView;
    public static final int TwoLyricView_maxLine = R.styleable.TwoLyricView_maxLine;
    public static final int TwoLyricView_outline = R.styleable.TwoLyricView_outline;
    public static final int TwoLyricView_fakeBold = R.styleable.TwoLyricView_fakeBold;

    private StyleableIds() {
    }
}
