/*
 * Base for music widgets. It keeps the current track, position, play mode, favorite flag and
 * playing flag in fields and offers helpers that turn them into RemoteViews content. On each
 * system update it first copies these values from the widget service, when there is one, and then
 * lets the base provider build and push a fresh layout. refreshViews instead redraws into the
 * RemoteViews it already holds. Cover art is fetched in the background with Glide and pushed to
 * the widgets again once a bitmap or the error image arrives.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvaro.musicwidget.utils.WidgetServiceManager;
import com.fenvaro.musicwidget.utils.WidgetUtils;

import app.resources.IconResources;

public abstract class BaseMusicWidget extends BaseWidgetProvider {
    /**
     * Track state filled by setTrackInfo and setPosition and read by subclasses when they bind
     * views.
     */
    protected int currentPosition;
    protected String title;
    protected String artist;
    protected int duration;
    protected String imgUrl;
    protected int playMode;
    protected boolean favorite;
    protected boolean playing;

    // Draws the source into a square bitmap of the given size with rounded corners.
    public static Bitmap createRoundBitmap(Bitmap source, int size, int radius) {
        // A rounded rectangle is painted first as a mask, and SRC_IN then keeps source pixels only
        // where that mask was drawn, with the whole source scaled into a size by size square. For
        // example, size 96 and radius 12 give a 96x96 bitmap with 12 px corners. Any exception
        // returns the source unchanged.
        try {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
            Rect rectF = new Rect(0, 0, size, size);
            RectF rect2 = new RectF(rectF);
            float roundPX = radius;
            canvas.drawRoundRect(rect2, roundPX, roundPX, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, rect, rectF, paint);
            return bitmap;
        } catch (Exception e) {
            return source;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Without a service the fields keep their last values, and the layout is still rebuilt by
        // the base update.
        WidgetServiceManager.IWidgetService widgetService = WidgetServiceManager.getInstance().getManager();
        if (widgetService != null) {
            setTrackInfo(widgetService.getTitle(), widgetService.getArtist(), widgetService.getImgUrl(context), widgetService.getPlayMode(), widgetService.isFavorite(context), widgetService.isPlaying());
            setPosition(widgetService.getCurrentPosition(), widgetService.getDuration());
        }
        // Called after the fields are filled so that bindViews in the base update sees the new
        // track data.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    protected abstract void setupViews(Context context, RemoteViews remoteViews);

    /**
     * Reuses the held RemoteViews, which the base class sets in refresh; until it is set, this
     * returns without drawing.
     */
    public void refreshViews(Context context) {
        if (context == null || remoteViews == null) return;
        setupViews(context, remoteViews);
        updateWidgets(context, remoteViews);
    }

    public void setPosition(int currentPosition, int duration) {
        this.currentPosition = currentPosition;
        this.duration = duration;
    }

    public void setTrackInfo(String title, String artist, String imgUrl, int playMode, boolean favorite, boolean playing) {
        this.title = title;
        this.artist = artist;
        this.imgUrl = imgUrl;
        this.playMode = playMode;
        this.favorite = favorite;
        this.playing = playing;
    }

    /**
     * size and cornerRadius are in dp and are converted to pixels both for the Glide size and for
     * the rounding. Results arrive later on the target, which writes the bitmap into the given
     * RemoteViews and pushes the update itself.
     */
    protected void loadCover(Context context, RemoteViews remoteViews, int imageViewId, Object url, int defResource, int size, int cornerRadius) {
        if (context == null || remoteViews == null) return;
        Glide.with(context)
                .asBitmap()
                .load(url)
                .error(defResource)
                .override(WidgetUtils.dp2px(context, size))
                .centerCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        // Reached with the defResource error image; when no drawable could be
                        // supplied, the view is left as it was.
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        if (bitmapDrawable == null) return;
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        if (cornerRadius > 0) {
                            bitmap = createRoundBitmap(bitmapDrawable.getBitmap(),
                                    WidgetUtils.dp2px(context, size),
                                    WidgetUtils.dp2px(context, cornerRadius));
                        }
                        remoteViews.setImageViewBitmap(imageViewId, bitmap);
                        updateWidgets(context, remoteViews);
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (cornerRadius > 0) {
                            bitmap = createRoundBitmap(bitmap,
                                    WidgetUtils.dp2px(context, size),
                                    WidgetUtils.dp2px(context, cornerRadius));
                        }
                        remoteViews.setImageViewBitmap(imageViewId, bitmap);
                        updateWidgets(context, remoteViews);
                    }

                    // Left empty: the bitmap already passed to the RemoteViews stays in place.
                    @Override
                    public void onLoadCleared(Drawable drawable) {
                    }
                });
    }

    /**
     * Calls with a null RemoteViews are ignored, as in the other icon helpers.
     */
    protected void setFavoriteIcon(RemoteViews remoteViews, int imageViewId, boolean favorite) {
        if (remoteViews == null) return;
        remoteViews.setImageViewResource(imageViewId, favorite ? IconResources.favoriteIcon : IconResources.notFavoriteIcon);
    }

    /**
     * Modes 0 to 3 each have their own icon; any other value leaves the current image unchanged.
     */
    protected void setPlayModeIcon(RemoteViews remoteViews, int imageViewId, int playMode) {
        if (remoteViews == null) return;
        switch (playMode) {
            case 0:
                remoteViews.setImageViewResource(imageViewId, IconResources.playModeIcon0);
                break;
            case 1:
                remoteViews.setImageViewResource(imageViewId, IconResources.playModeIcon1);
                break;
            case 2:
                remoteViews.setImageViewResource(imageViewId, IconResources.playModeIcon2);
                break;
            case 3:
                remoteViews.setImageViewResource(imageViewId, IconResources.playModeIcon3);
                break;
        }
    }

    protected void setPlayingIcon(RemoteViews remoteViews, int imageViewId, boolean playing) {
        if (remoteViews == null) return;
        remoteViews.setImageViewResource(imageViewId, playing ? IconResources.playingIcon : IconResources.pausedIcon);
    }
}
