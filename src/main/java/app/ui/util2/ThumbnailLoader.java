/*
 * Loads an image from the string source into the ImageView with Glide. It also requests a
 * thumbnail at one tenth of full size from the same source first, and shows the default drawable
 * while loading and again if the load fails.
 */
package app.ui.util2;

import app.resources2.DrawableRes;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThumbnailLoader {
    public static final void loadThumbnail(Context ctx, ImageView iv, String thumbnail) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(iv, "iv");
        Intrinsics.checkNotNullParameter(thumbnail, "thumbnail");
        ((RequestBuilder)
                ((RequestBuilder)
                        Glide.with(ctx)
                                .load(thumbnail)
                                .thumbnail(0.1f)
                                .error(DrawableRes.defaultThumbnail))
                        .placeholder(DrawableRes.defaultThumbnail))
                .into(iv);
    }

}
