package com.fenvaro.musiclib.lyric.data;

import android.content.Context;

import java.util.List;

import lyrics.LyricLine;

/** Loads the timed lyric lines of a song; runs off the main thread. */
public interface LyricLoader {

    /** The song's lines in time order, or null when it has no lyric. */
    List<LyricLine> load(Context context, String title, String album);
}
