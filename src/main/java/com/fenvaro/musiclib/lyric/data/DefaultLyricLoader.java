/*
 * load matches the request against AppSettings' current track by title and asks LyricRecords for
 * that song's lyric file. It reads the whole file as UTF-8, line by line, and hands the text to
 * BaseLyricView.parseLrc, which turns it into the timed lines.
 */
package com.fenvaro.musiclib.lyric.data;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import app.model.Music;
import app.resources.AppSettings;
import com.fenvaro.lyriclibrary.view.BaseLyricView;
import lyrics.LyricLine;
import service.LyricRecords;

/**
 * Reads the lyric the app keeps for the playing song (the one it saved, or a .lrc of the same name
 * beside the song file, see LyricRecords). A request for another song than the playing one gets
 * no lines.
 */
public class DefaultLyricLoader implements LyricLoader {

    @Override
    public List<LyricLine> load(Context context, String title, String album) {
        Music music = AppSettings.getInstance().getCurrentTrack();
        // Only the title is compared and album is not part of the match. A null current track also
        // means no lines.
        if (music == null || !TextUtils.equals(music.getTitle(), title)) {
            return null;
        }
        File file = LyricRecords.findLyricFile(music);
        if (file == null) {
            return null;
        }
        try {
            StringBuilder text = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips \n and \r\n alike, so rejoining with \n gives parseLrc
                    // uniform line ends.
                    text.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
            return BaseLyricView.parseLrc(text.toString());
        } catch (IOException e) {
            return null;
        }
    }
}
