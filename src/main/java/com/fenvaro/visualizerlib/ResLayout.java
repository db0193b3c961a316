/*
 * Holds the app's layout id for the visualizer screen in a static field.
 */
package com.fenvaro.visualizerlib;

/**
 * Layout ids of the visualizer screen.
 */
public abstract class ResLayout {
    public static int activity_eq_visualizer = audioplayer.musicplayer.bassboost.R.layout.activity_eq_visualizer;
}
