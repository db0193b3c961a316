package com.fenvaro.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The car-mode player panel: large song title and artist, play position, and big buttons for
 * previous, play/pause, next, favourite, play mode, the playlist and closing car mode. Each button
 * reports to the OnCarModeListener.
 */
public class CarModeView extends LinearLayout {

    /** What the panel's buttons ask for. */
    public interface OnCarModeListener {
        /** Previous button; percent is how far the current song has played (0..100). */
        void onPrevious(int percent);

        void onNext();

        void onPlayPause();

        void onFavoriteToggle();

        void onPlaylistOpen();

        /** The close button. */
        void closeCarMode();

        /** Back out of car mode (the play-mode button held down). */
        void onExitRequested();
    }

    private static final int[] PLAY_MODE_ICONS = {
            android.R.drawable.ic_menu_sort_by_size,
            android.R.drawable.ic_menu_rotate,
            android.R.drawable.ic_menu_revert,
            android.R.drawable.ic_menu_always_landscape_portrait
    };

    private final TextView carModeText;
    private final TextView titleText;
    private final TextView artistText;
    private final TextView timeText;
    private final ProgressBar progressBar;
    private final ImageView playButton;
    private final ImageView favoriteButton;
    private final ImageView modeButton;
    private OnCarModeListener listener;
    private float percentage;
    private int duration;

    public CarModeView(Context context) {
        this(context, null);
    }

    public CarModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout top = row();
        carModeText = text(16);
        top.addView(carModeText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView close = button(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> {
            if (listener != null) listener.closeCarMode();
        });
        top.addView(close);
        addView(top);

        titleText = text(28);
        artistText = text(20);
        addView(titleText);
        addView(artistText);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(1000);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        timeText = text(14);
        addView(timeText);

        LinearLayout controls = row();
        ImageView previous = button(android.R.drawable.ic_media_previous);
        previous.setOnClickListener(v -> {
            if (listener != null) listener.onPrevious((int) (percentage * 100));
        });
        playButton = button(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> {
            if (listener != null) listener.onPlayPause();
        });
        ImageView next = button(android.R.drawable.ic_media_next);
        next.setOnClickListener(v -> {
            if (listener != null) listener.onNext();
        });
        controls.addView(previous, weight());
        controls.addView(playButton, weight());
        controls.addView(next, weight());
        addView(controls);

        LinearLayout extras = row();
        modeButton = button(PLAY_MODE_ICONS[0]);
        modeButton.setOnLongClickListener(v -> {
            if (listener != null) listener.onExitRequested();
            return true;
        });
        favoriteButton = button(android.R.drawable.btn_star_big_off);
        favoriteButton.setOnClickListener(v -> {
            if (listener != null) listener.onFavoriteToggle();
        });
        ImageView playlist = button(android.R.drawable.ic_menu_agenda);
        playlist.setOnClickListener(v -> {
            if (listener != null) listener.onPlaylistOpen();
        });
        extras.addView(modeButton, weight());
        extras.addView(favoriteButton, weight());
        extras.addView(playlist, weight());
        addView(extras);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView text(float sizeSp) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(sizeSp);
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private ImageView button(int icon) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        view.setLayoutParams(new LayoutParams(size, size));
        return view;
    }

    private LayoutParams weight() {
        return new LayoutParams(0, (int) (72 * getResources().getDisplayMetrics().density), 1);
    }

    public void setOnCarModeListener(OnCarModeListener listener) {
        this.listener = listener;
    }

    public void setCarModeText(String text) {
        carModeText.setText(text);
    }

    public void setSongInfo(String title, String artist) {
        titleText.setText(title);
        artistText.setText(artist);
    }

    public void setPlaying(boolean playing) {
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void setFavorite(boolean favorite) {
        favoriteButton.setImageResource(favorite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    /** Mode index 0..3 (the player's play mode less one); others show the first. */
    public void setPlayMode(int mode) {
        modeButton.setImageResource(PLAY_MODE_ICONS[mode >= 0 && mode < PLAY_MODE_ICONS.length ? mode : 0]);
    }

    /** Position and length in milliseconds. */
    public void setProgress(int position, int duration) {
        this.duration = duration;
        setPercentage(duration > 0 ? (float) position / duration : 0f);
    }

    /** How far the song has played, 0..1. */
    public void setPercentage(float percentage) {
        this.percentage = Math.max(0f, Math.min(1f, percentage));
        progressBar.setProgress((int) (this.percentage * 1000));
        if (duration > 0) {
            timeText.setText(format((int) (this.percentage * duration)) + " / " + format(duration));
        }
    }

    private static String format(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
