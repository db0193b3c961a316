/*
 * Holds the current skin as a single name and turns it into resource lookups: resolve appends "_"
 * plus that name to a resource's entry name and looks the result up in the same type and package.
 * A skin change stores the name first, then clears every registered cache, then notifies the
 * observers. Observers that re-read resources therefore see the new name and empty caches. The
 * class also keeps one SkinLayoutInflater per activity in a weak map and a weak reference to the
 * resumed activity.
 */
package app.skinning;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import app.prefs.SkinPrefs;
import app.skin3.Observable;
import app.skin4.SkinLayoutInflater;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The skin in use and the switch between skins. A skin other than the default one is named by a
 * suffix: while the "night" skin is on, a colour, colour list or drawable resource "name" is read
 * from "name_night" when the app has that resource, else from "name" itself. Setting a skin
 * notifies the observers (one ActivitySkinObserver per activity), which restyle the skinnable
 * views of their activity through its SkinLayoutInflater.
 */
public final class SkinManager extends Observable {
    public static final SkinManager INSTANCE = new SkinManager();

    /**
     * A cache of skin resources (such as loaded drawables); cleared whenever the skin changes.
     */
    public interface SkinResources {
        void clear();
    }

    /** "" is the default skin. */
    private String skinName = "";
    /**
     * Registered caches are held for the life of the singleton, since nothing removes them, and
     * every skin change clears them.
     */
    private final List<SkinResources> skinResources = new ArrayList<>();
    /**
     * Weak keys, so an activity's inflater is kept only as long as the activity itself is.
     */
    private final WeakHashMap<Activity, SkinLayoutInflater> inflaters = new WeakHashMap<>();
    private WeakReference<Activity> activityReference;

    private SkinManager() {
    }

    public final void addSkinResources(SkinResources resources) {
        skinResources.add(resources);
    }

    public final String getSkinName() {
        return skinName;
    }

    public final boolean isDefaultSkin() {
        return skinName.isEmpty();
    }

    public final void setSkin(Context context, SkinPrefs.SkinPrefsReader skin, Runnable onApplied) {
        // A reader whose name is null switches to the default skin.
        String name = skin.getName();
        // Observers are notified even when the name is unchanged, so setting the same skin again
        // still clears the caches and restyles the views.
        changeSkin(name == null ? "" : name);
        if (onApplied != null) {
            // Runs after the observers have been notified, on the calling thread.
            onApplied.run();
        }
    }

    /** The call form with the last argument left out (bit 4 of mask). */
    public static void setSkin$default(SkinManager manager, Context context, SkinPrefs.SkinPrefsReader skin, Runnable onApplied, int mask, Object marker) {
        manager.setSkin(context, skin, (mask & 4) != 0 ? null : onApplied);
    }

    public final void setDefaultSkin() {
        changeSkin("");
    }

    private void changeSkin(String name) {
        // The name is stored before the caches are cleared and the observers notified, so anything
        // rebuilt during notification already resolves with the new suffix.
        skinName = name;
        for (SkinResources resources : skinResources) {
            resources.clear();
        }
        notifyObservers();
    }

    /**
     * The resource that stands for resId in the current skin: the one named with the skin's suffix
     * when the app has it, else resId.
     */
    public final int resolve(Context context, int resId) {
        // The default skin needs no lookup. 0 and -1 are not resource ids, so they also pass
        // through unchanged.
        if (isDefaultSkin() || resId == 0 || resId == -1) {
            return resId;
        }
        try {
            Resources resources = context.getResources();
            String entry = resources.getResourceEntryName(resId);
            String type = resources.getResourceTypeName(resId);
            String pkg = resources.getResourcePackageName(resId);
            // Example: with skinName "night" and resId for colour "accent", this looks up colour
            // "accent_night" in the same package. getIdentifier returns 0 when no such resource
            // exists, so resId is kept.
            int skinned = resources.getIdentifier(entry + "_" + skinName, type, pkg);
            return skinned != 0 ? skinned : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    /** The activity in front (set when an activity resumes), or null. */
    public final WeakReference<Activity> getActivityReference() {
        return activityReference;
    }

    public final void setActivityReference(Activity activity) {
        // Each resume replaces the reference with a new weak reference to the resumed activity.
        activityReference = new WeakReference<>(activity);
    }

    /** The inflater that created (and keeps) the skinnable views of the activity. */
    public final SkinLayoutInflater forActivity(Activity activity) {
        SkinLayoutInflater inflater = inflaters.get(activity);
        // Created on the first request for an activity and reused after that, so install's factory
        // and any later caller share one inflater.
        if (inflater == null) {
            inflater = new SkinLayoutInflater();
            inflaters.put(activity, inflater);
        }
        return inflater;
    }
}
