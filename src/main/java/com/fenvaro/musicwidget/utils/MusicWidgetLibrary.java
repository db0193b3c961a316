/*
 * Holds one optional ad loader, picked at runtime by class name, and forwards banner show and
 * destroy calls to it. init builds the loader through newAdLoader and stores it in a static field.
 * Until a loader is stored, the two forwarding methods do nothing. The nested abstract class is
 * the contract a loader class must extend.
 */
package com.fenvaro.musicwidget.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

public class MusicWidgetLibrary {
    public static void init(String loadAdClassName) {
        // A null or empty name returns early and leaves any loader that is already stored in
        // place.
        if (TextUtils.isEmpty(loadAdClassName)) {
            return;
        }
        // A name that fails to load stores null here, which replaces any earlier loader and turns
        // ads off.
        mAdLoader = newAdLoader(loadAdClassName);
    }

    /**
     * Needs a public no-argument constructor. A missing class, a type that is not an AbsAdLoader,
     * or any exception thrown while constructing gives null.
     */
    private static AbsAdLoader newAdLoader(String packName) {
        try {
            Class<?> clazz = Class.forName(packName);
            Constructor<?> cons = clazz.getConstructor();
            Object obj = null;
            if (cons != null) {
                obj = cons.newInstance();
            }

            if (obj != null && obj instanceof AbsAdLoader) {
                return (AbsAdLoader) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static AbsAdLoader mAdLoader;

    public static void showBannerAds(Activity activity, ViewGroup bannerAdsContainer) {
        // Null arguments stop here, so a loader never receives them.
        if (activity == null || bannerAdsContainer == null) {
            return;
        }
        if (mAdLoader != null) {
            mAdLoader.showBannerAds(activity, bannerAdsContainer);
        }
    }

    public static void destroyAds(Activity activity, ViewGroup bannerAdsContainer) {
        if (activity == null || bannerAdsContainer == null) {
            return;
        }
        if (mAdLoader != null) {
            mAdLoader.destroyAds(activity, bannerAdsContainer);
        }
    }

    public static abstract class AbsAdLoader {
        public abstract void showBannerAds(Activity activity, ViewGroup bannerAdsContainer);

        public abstract void destroyAds(Activity activity, ViewGroup bannerAdsContainer);
    }
}
