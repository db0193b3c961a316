/*
 * Loads cover images into ImageViews through Glide for the music adapters, mostly as static
 * helpers that callers use without an adapter instance. Each helper gets a path from
 * MusicUriHelper or ArtworkLookup and, when that path is empty, moves to the next source, ending
 * with the placeholder resource passed as rsId. That resource is also Glide's placeholder and
 * error image. loadImage is the shared end point that adds disk caching, high priority and
 * optional rounded corners. The instance methods add a settings-driven cover load and row
 * refreshes mapped through LevelUtils.
 */
package app.ui.adapter;

import app.artwork.ArtworkLookup;
import app.model.Music;
import app.music.LayoutFactory;
import app.music.LevelUtils;
import app.music.MusicUriHelper;
import app.music.PermissionUtils;
import app.resources.AppSettings;
import app.transform.RoundedCornersTransform;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

public abstract class BaseImageAdapter extends RecyclerView.Adapter {
    private final String tag = "BaseAdapter";
    /**
     * Shared settings singleton read by loadSongCoverWithFallback; other classes in the package
     * can also read it, since the field is package-private.
     */
    AppSettings settings = AppSettings.getInstance();

    /* --- 静态通用加载方法 --- */

    public static void loadArtwork(Context context, ImageView imageView, Music music, int rsId, boolean makeRound) {
        // A null music does nothing, so the view keeps whatever image it already shows.
        if (music != null) {
            // Only this branch goes through loadImage, so makeRound, the ALL disk cache and high
            // priority apply only when the record permission check passes.
            if (PermissionUtils.hasRecordPermission(context)) {
                String musicUri = MusicUriHelper.INSTANCE.getMusicUri(context, music);
                loadImage(context, imageView, rsId, musicUri, makeRound);
            } else {
                String loadPath = MusicUriHelper.INSTANCE.getMusicUri(context, music);

                if (!TextUtils.isEmpty(loadPath)) {
                    Glide.with(context)
                         .load(loadPath)
                         .error(rsId)
                         .centerCrop()
                         .placeholder(rsId)
                         .into(imageView);
                } else {
                    // Second source: an artwork path looked up by the song's album id, used only
                    // when the song URI comes back null or empty.
                    String fallbackAlbumArt = ArtworkLookup.findArtwork(context, music.getAlbumId());
                    if (!TextUtils.isEmpty(fallbackAlbumArt)) {
                        Glide.with(context).load(fallbackAlbumArt).error(rsId).centerCrop().placeholder(rsId).into(imageView);
                    } else {
                        // Last source: the placeholder resource itself, delivered through a
                        // CustomTarget that sets the drawable directly instead of letting Glide
                        // bind the view.
                        Glide.with(context)
                             .load(rsId)
                             .error(rsId)
                             .placeholder(rsId)
                             .into(new CustomTarget<Drawable>() {
                                 @Override
                                 public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                     if (imageView != null) imageView.setImageDrawable(resource);
                                 }

                                 @Override
                                 public void onLoadCleared(@Nullable Drawable placeholder) {
                                 }

                                 @Override
                                 public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                     // The error drawable here is rsId, so a failed load still
                                     // ends on the placeholder image.
                                     if (imageView != null) imageView.setImageDrawable(errorDrawable);
                                 }
                             });
                    }
                }
            }
        }
    }

    /**
     * Uses the same three-step source order as loadArtwork without the permission branch: song
     * URI, then album artwork, then the placeholder. No rounding transform is applied.
     */
    public static void loadThumbnail(Context context, ImageView imageView, Music music, int rsId) {
        if (music != null) {
            String loadPath = MusicUriHelper.INSTANCE.getMusicUri(context, music);

            if (!TextUtils.isEmpty(loadPath)) {
                Glide.with(context).load(loadPath).error(rsId).centerCrop().placeholder(rsId).into(imageView);
            } else {
                String fallbackAlbumArt = ArtworkLookup.findArtwork(context, music.getAlbumId());
                if (!TextUtils.isEmpty(fallbackAlbumArt)) {
                    Glide.with(context).load(fallbackAlbumArt).error(rsId).centerCrop().placeholder(rsId).into(imageView);
                } else {
                    Glide.with(context).load(rsId).placeholder(rsId).into(imageView);
                }
            }
        }
    }

    /**
     * The artist's cover; artistName is not read.
     */
    public static void loadArtistImage(Context context, ImageView imageView, long artistId, String artistName, int rsId) {
        String cover = MusicUriHelper.getCoverUri(context, artistId);
        // With either permission the cover goes through loadImage with rounding. Without both, it
        // is loaded plainly, and an empty cover skips Glide and sets rsId at once.
        if (PermissionUtils.hasRecordPermission(context) || PermissionUtils.hasWritePermission(context)) {
            loadImage(context, imageView, rsId, cover, true);
        } else if (!TextUtils.isEmpty(cover)) {
            Glide.with(context)
                 .load(cover)
                 .placeholder(rsId)
                 .centerCrop()
                 .signature(new ObjectKey("artistName"))
                 .into(imageView);
        } else {
            imageView.setImageResource(rsId);
        }
    }

    /**
     * Grid column count: one column in the wide layout, two otherwise.
     */
    protected static int getSpanCount() {
        return LayoutFactory.INSTANCE.isWideLayout() ? 1 : 2;
    }


    /**
     * 核心加载逻辑
     */
    public static void loadImage(Context context, ImageView imageView, int rsId, String path, boolean makeRound) {
        // A null or empty path never reaches Glide; rsId is set directly. Both branches cache
        // source and transformed data (DiskCacheStrategy.ALL), run at high priority and
        // center-crop first. The rounded branch then applies RoundedCornersTransform to the
        // cropped bitmap.
        if (!TextUtils.isEmpty(path)) {
            if (makeRound) {
                Glide.with(context)
                     .load(path)
                     .error(rsId)
                     .placeholder(rsId)
                     .diskCacheStrategy(DiskCacheStrategy.ALL)
                     .priority(Priority.HIGH)
                     .centerCrop()
                     .transform(new RoundedCornersTransform(context))
                     .into(imageView);
            } else {
                Glide.with(context)
                     .load(path)
                     .error(rsId)
                     .placeholder(rsId)
                     .diskCacheStrategy(DiskCacheStrategy.ALL)
                     .priority(Priority.HIGH)
                     .centerCrop()
                     .into(imageView);
            }
        } else {
            imageView.setImageResource(rsId);
        }
    }

    public static void loadAlbumArt(Context context, ImageView imageView, long albumId, int rsId) {
        // Album cover from the album id, shown square because makeRound is false; an empty URI
        // ends on rsId through loadImage.
        String albItem = MusicUriHelper.INSTANCE.getCoverUri(context, albumId);
        loadImage(context, imageView, rsId, albItem, false);
    }

    /**
     * The artist's cover; artistName is not read. The application context keeps the request from
     * being tied to one screen.
     */
    public static void loadAlbumArtFromApp(Context context, ImageView imageView, long artistId, String artistName, int placeholderResId) {
        context = context.getApplicationContext();
        String uri = MusicUriHelper.getCoverUri(context, artistId);
        loadImage(context, imageView, placeholderResId, uri, false);
    }

    /**
     * Publicly exposed simple image load interface
     */
    public static void loadPlainImage(Context context, ImageView imageView, int rsId, String path) {
        // Square, disk-cached load of any path; an empty path shows rsId.
        loadImage(context, imageView, rsId, path, false);
    }

    public static void loadSongArtwork(Context context, ImageView ivArtwork, Music music, int defaultRes) {
        loadSongImage(context, ivArtwork, music, defaultRes);
    }

    public static void loadSongImage(Context context, ImageView ivArtwork, Music music, int defaultRes) {
        if (music != null) {
            // Unlike loadArtwork there is no album-artwork step: an empty song URI goes straight
            // to the default resource. A null music leaves the view unchanged.
            String loadPath = MusicUriHelper.INSTANCE.getMusicUri(context, music);
            loadImage(context, ivArtwork, defaultRes, loadPath, false);
        }
    }

    protected int resolveStyle(int position) {
        return LevelUtils.getPrevStep(position);
    }

    /**
     * 加载歌曲封面，带专辑封面回退
     */
    public void loadSongCoverWithFallback(Context context, ImageView imageView, long albumId, String artistName, String albumName, int placeholderResId) {
        // The cover URI for albumId is resolved once and used by both cover-style branches.
        String loadPath = MusicUriHelper.INSTANCE.getCoverUri(context, albumId);
        // Either branch tries the cover URI first, then ArtworkLookup by album id, then loads the
        // placeholder resource itself, center-cropped. placeholderResId is the placeholder in all
        // three cases and the error image for the first two.
        if (settings.getCoverStyle() != 110) {
            if (!TextUtils.isEmpty(loadPath)) {
                Glide.with(context)
                     .load(loadPath)
                     .error(placeholderResId)
                     .placeholder(placeholderResId)
                     .centerCrop()
                     .into(imageView);
            } else {
                // artistName and albumName are not read.
                String fallbackAlbumArt = ArtworkLookup.findArtwork(context, albumId);
                if (!TextUtils.isEmpty(fallbackAlbumArt)) {
                    Glide.with(context).load(fallbackAlbumArt).error(placeholderResId).centerCrop().placeholder(placeholderResId).into(imageView);
                } else {
                    Glide.with(context).load(placeholderResId).placeholder(placeholderResId).centerCrop().into(imageView);
                }
            }
        } else {
            if (!TextUtils.isEmpty(loadPath)) {
                Glide.with(context)
                     .load(loadPath)
                     .error(placeholderResId)
                     .centerCrop()
                     .placeholder(placeholderResId)
                     .into(imageView);
            } else {
                String fallbackAlbumArt = ArtworkLookup.findArtwork(context, albumId);
                if (!TextUtils.isEmpty(fallbackAlbumArt)) {
                    Glide.with(context).load(fallbackAlbumArt).error(placeholderResId).centerCrop().placeholder(placeholderResId).into(imageView);
                } else {
                    Glide.with(context).load(placeholderResId).centerCrop().placeholder(placeholderResId).into(imageView);
                }
            }
        }
    }

    public void loadPlaceholderImage(Context context, ImageView imageView, long id, String normalName, int defaultRS, int resRS) {
        // Fallback URI for the id; when it is empty the default resource is set without Glide.
        String item = MusicUriHelper.INSTANCE.getFallbackUri(context, id);
        TextUtils.isEmpty(item);

        if (!TextUtils.isEmpty(item)) {
            Glide.with(context).load(item).placeholder(defaultRS).error(defaultRS).centerCrop().into(imageView);
        } else {
            imageView.setImageResource(defaultRS);
        }
    }

    /** View type of the last row of a short list (ten items or fewer): the footer row. */
    protected int getFooterViewType() {
        return 0;
    }

    /**
     * Notifies the row that LevelUtils.getNextStep maps position to, so whatever that mapping
     * returns must be a valid adapter position.
     */
    public void refreshItem(int position) {
        notifyItemChanged(LevelUtils.getNextStep(position));
    }

    public void refreshItemWithPayload(int position, Object payload) {
        // The payload reaches the payload overload of onBindViewHolder for that same mapped row,
        // allowing a partial rebind.
        notifyItemChanged(LevelUtils.getNextStep(position), payload);
    }
}
