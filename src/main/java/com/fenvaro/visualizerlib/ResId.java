/*
 * Copies the app's R.id values for the visualizer screen's views into static fields of this
 * package. Its code names views through ResId. The fields are not final, so Java reads them at run
 * time rather than inlining them.
 */
package com.fenvaro.visualizerlib;

/**
 * View ids of the visualizer screen (layout activity_eq_visualizer).
 */
public abstract class ResId {
    public static int av_panelControls = audioplayer.musicplayer.bassboost.R.id.av_panelControls;
    public static int av_panelLayout = audioplayer.musicplayer.bassboost.R.id.av_panelLayout;
    public static int av_backBtn = audioplayer.musicplayer.bassboost.R.id.av_backBtn;
    public static int av_moreBtn = audioplayer.musicplayer.bassboost.R.id.av_moreBtn;
    public static int av_leftBtn = audioplayer.musicplayer.bassboost.R.id.av_leftBtn;
    public static int av_rightBtn = audioplayer.musicplayer.bassboost.R.id.av_rightBtn;
    public static int av_status_view = audioplayer.musicplayer.bassboost.R.id.av_status_view;
}
