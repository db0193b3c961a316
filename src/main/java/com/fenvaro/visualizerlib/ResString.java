/*
 * Copies four of the app's R.string ids into static fields that the visualizer package reads, so
 * its code names text through ResString.
 */
package com.fenvaro.visualizerlib;

/**
 * String ids of the visualizer screen.
 */
public abstract class ResString {
    public static int visualizer_empty_list = audioplayer.musicplayer.bassboost.R.string.visualizer_empty_list;
    public static int visualizer_landscape = audioplayer.musicplayer.bassboost.R.string.visualizer_landscape;
    public static int visualizer_portrait = audioplayer.musicplayer.bassboost.R.string.visualizer_portrait;
    public static int visualizer_visualizer_not_supported = audioplayer.musicplayer.bassboost.R.string.visualizer_visualizer_not_supported;
}
