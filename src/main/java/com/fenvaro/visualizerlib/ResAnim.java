/*
 * Copies two of the app's R.anim ids into static fields that the visualizer package reads.
 */
package com.fenvaro.visualizerlib;

/**
 * Animation ids of the visualizer screen.
 */
public abstract class ResAnim {
    public static int activity_vi_slide_right_in = audioplayer.musicplayer.bassboost.R.anim.activity_vi_slide_right_in;
    public static int activity_vi_slide_left_out = audioplayer.musicplayer.bassboost.R.anim.activity_vi_slide_left_out;
}
