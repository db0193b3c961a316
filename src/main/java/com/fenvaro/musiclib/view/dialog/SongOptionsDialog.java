/*
 * Options dialog for one song that offers two lyric actions, one passing the song's id, title and
 * artist, the other only its id. onCreate inflates a view binding, themes the title and message,
 * and shows one of two button sets depending on write permission: list items when it is granted,
 * themed card buttons otherwise. Both sets go to the same onClick, which calls
 * LyricApi.openAllLyricsForSong or LyricApi.openAllLyrics and then dismisses. The width is set to
 * a fraction of the screen taken from the settings as soon as the views exist.
 */
package com.fenvaro.musiclib.view.dialog;

import databinding.SongOptionsBinding;
import app.lyric.LyricApi;
import app.model.Music;
import app.music.PermissionUtils;
import app.resources.AppSettings;
import androidx.core.content.ContextCompat;
import app.resources.ViewIds;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;

public class SongOptionsDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private OnActionListener listener;
    private int position;
    private Music item;
    /**
     * The settings instance taken once, at construction.
     */
    private AppSettings theme;
    private SongOptionsBinding binding;

    public SongOptionsDialog(Context context, Music music, int position) {
        super(context);
        this.context = context;
        this.position = position;
        this.item = music;
        this.theme = AppSettings.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SongOptionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initRootView(binding.getRoot());
        setupViews();
        // Runs in onCreate after setContentView rather than in onStart, so the width is set once
        // when the views are built.
        setDialogWidth();
    }

    private void setupViews() {
        binding.dialogLayout.setBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(getContext()));

        binding.titleText.setTextColor(ContextCompat.getColor(getContext(), AppSettings.getInstance().getPrimaryTextColorRes()));
        binding.messageText.setTextColor(ContextCompat.getColor(getContext(), AppSettings.getInstance().getPrimaryTextColorRes()));

        // Only the chosen pair is made visible and given click listeners; the other pair keeps the
        // visibility the layout gives it.
        if (PermissionUtils.hasWritePermission(context)) {
            binding.songLyricsItem.setVisibility(View.VISIBLE);
            binding.allLyricsItem.setVisibility(View.VISIBLE);
            binding.songLyricsItem.setOnClickListener(this);
            binding.allLyricsItem.setOnClickListener(this);
        } else {
            binding.songLyricsCard.setVisibility(View.VISIBLE);
            binding.allLyricsCard.setVisibility(View.VISIBLE);
            binding.songLyricsButton.setOnClickListener(this);
            binding.allLyricsButton.setOnClickListener(this);
            // The card buttons get the accent label colour; right after, each button's direct
            // parent is cast to CardView, so the layout must nest each one directly in a card.
            binding.songLyricsButton.setTextColor(AppSettings.getInstance().getAccentColor());
            binding.allLyricsButton.setTextColor(AppSettings.getInstance().getAccentColor());
            ((CardView) binding.songLyricsButton.getParent()).setCardBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(getContext()));
            ((CardView) binding.allLyricsButton.getParent()).setCardBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(getContext()));

            binding.songLyricsButton.setBackgroundResource(AppSettings.getInstance().getButtonBackgroundRes());
            binding.allLyricsButton.setBackgroundResource(AppSettings.getInstance().getButtonBackgroundRes());
        }
    }

    private void setDialogWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * AppSettings.dialogWidthRatio);
        params.width = width;
        window.setAttributes(params);
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // The list item and the card button for the same action share a branch, so onClick works
        // whichever set is shown.
        if (viewId == ViewIds.songLyricsItem || viewId == ViewIds.songLyricsButton) {
            if (context != null && item != null) {
                // A null artist name is sent as an empty string, while the title is passed as it
                // is.
                LyricApi.openAllLyricsForSong(context, item.getId(),
                        item.getTitle(), item.artistName == null ? "" : item.artistName );
            }
            // Dismisses even when the context or song is null and nothing is opened.
            dismiss();
        } else if (viewId == ViewIds.allLyricsItem || viewId == ViewIds.allLyricsButton) {
            if (context != null && item != null) {
                LyricApi.openAllLyrics(context, item.getId());
            }
            dismiss();
        }
    }

    /**
     * An empty interface that declares no callbacks.
     */
    public interface OnActionListener {

    }
}
