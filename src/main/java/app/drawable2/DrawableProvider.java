package app.drawable2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;

import app.skin.manager.AppColorStateListManager;
import app.skinning.SkinManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton drawable source; the static block registers the instance with SkinManager once, at
 * class load.
 */
public final class DrawableProvider implements SkinManager.SkinResources {
    public static final DrawableProvider INSTANCE = new DrawableProvider();

    private DrawableProvider() {
    }

    static {
        SkinManager.INSTANCE.addSkinResources(INSTANCE);
    }

    /**
     * Tries the vector-compat loader only when both conditions hold; any exception there falls back
     * to the skin's resources.
     */
    private final Drawable loadDrawable(Context context, int id) {
        if (AppCompatDelegate.isCompatVectorFromResourcesEnabled() && !SkinManager.INSTANCE.isDefaultSkin()) {
            try {
                return AppCompatResources.getDrawable(context, SkinManager.INSTANCE.resolve(context, id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return AppColorStateListManager.INSTANCE.getDrawable(context, id);
    }

    /**
     * Context must be non-null; the check throws before loading.
     */
    public final Drawable getDrawable(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        return loadDrawable(context, id);
    }

    /**
     * Drawables are loaded anew on each call, so a skin change leaves nothing cached to drop.
     */
    @Override
    public void clear() {
    }
}
