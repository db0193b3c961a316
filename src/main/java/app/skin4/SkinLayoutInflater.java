/*
 * Creates views during inflation and remembers the ones that can be reskinned. The four-argument
 * onCreateView first asks each registered SkinFactory in turn, then falls back to reflection. In
 * that fallback, tag names without a dot are tried under three framework packages, and
 * constructors are cached by the bare name. Views that report themselves skinnable are held by
 * weak reference, so refreshSkin can later apply the skin to those still alive without keeping
 * them from being collected. The constructor argument array is instance state, filled only for the
 * span of one createView call.
 */
package app.skin4;

import app.skincore.SkinRegistry;
import app.skin.Skinnable;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


public final class SkinLayoutInflater implements LayoutInflater.Factory2 {

    public static final Companion companion = new Companion(null);

    /**
     * Tried in this order for names without a dot, so TextView is tried as android.widget.TextView
     * before android.view.TextView.
     */
    private static final String[] viewPrefixes = new String[]{"android.widget.", "android.view.", "android.webkit."};
    /**
     * Every view built by reflection needs a public constructor with exactly this (Context,
     * AttributeSet) signature, because getConstructor finds only public ones.
     */
    private static final Class<?>[] constructorSignature = {Context.class, AttributeSet.class};

    /**
     * Keyed by the bare name, so a constructor found under one prefix is reused for that name
     * whatever prefix is passed later; failed lookups are never stored and are retried on each
     * inflation.
     */
    private final Map constructorCache;
    /**
     * Shared by all constructions; createView fills it before a lookup and clears it afterwards.
     */
    private final Object[] constructorArgs;
    /**
     * Entries are never removed; references whose views were collected stay and are skipped by
     * refreshSkin.
     */
    private final List skinnableViews;

    public SkinLayoutInflater() {
        this.constructorCache = new ArrayMap();
        this.constructorArgs = new Object[2];
        this.skinnableViews = new ArrayList();
    }

    /**
     * Any failure (class not found, not a View, no matching constructor, constructor throws) gives
     * null, so the caller can go on to the next prefix.
     */
    private final View createViewByName(Context context, String name, String prefix) {
        try {
            Constructor<?> constructor = (Constructor) this.constructorCache.get(name);
            if (constructor == null) {
                Class<?> viewClass = context.getClassLoader().loadClass(prefix != null ? prefix.concat(name) : name).asSubclass(View.class);
                Class<?>[] signature = constructorSignature;
                constructor = viewClass.getConstructor((Class[]) Arrays.copyOf(signature, signature.length));
                this.constructorCache.put(name, constructor);
            }
            Intrinsics.checkNotNull(constructor);
            constructor.setAccessible(true);
            Object[] args = this.constructorArgs;
            // A copy of the shared array is passed, so createView must already have filled in the
            // context and attributes.
            return (View) constructor.newInstance(Arrays.copyOf(args, args.length));
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The first non-null result wins, so registry order decides precedence; returns null when no
     * factory handles the name.
     */
    private final View createViewFromFactories(String name, Context context, AttributeSet attributeSet) {
        Iterator iterator = SkinRegistry.companion.getFactories().iterator();
        while (iterator.hasNext()) {
            View view = ((SkinFactory) iterator.next()).onCreateView(name, context, attributeSet);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private final View createView(String name, Context context, AttributeSet attributeSet) {
        String viewName;
        View view;
        // A view tag names its class in the class attribute rather than in the tag itself.
        if (Intrinsics.areEqual(name, "view")) {
            viewName = attributeSet.getAttributeValue(null, "class");
        } else {
            viewName = name;
        }
        // A view tag without a class attribute leaves viewName null; the resulting exception is
        // caught below, its stack trace printed, and null returned.
        try {
            Object[] args = this.constructorArgs;
            // Filled before any lookup because createViewByName passes these values as the
            // constructor arguments.
            args[0] = context;
            args[1] = attributeSet;
            // Unqualified tags are looked up in the framework packages
            if (viewName.indexOf('.') < 0) {
                for (String prefix : viewPrefixes) {
                    view = createViewByName(context, viewName, prefix);
                    if (view != null) {
                        return view;
                    }
                }
                // None of the three prefixes produced a view.
                view = null;
            } else {
                // Qualified names such as androidx.recyclerview.widget.RecyclerView are loaded
                // exactly as written.
                view = createViewByName(context, viewName, null);
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Cleared even on failure, so the instance does not keep the context or attribute set
            // alive.
            Object[] args = this.constructorArgs;
            args[0] = null;
            args[1] = null;
        }
    }

    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        // Registered factories take precedence over reflection.
        View createdView = createViewFromFactories(name, context, attributeSet);
        if (createdView == null) {
            createdView = createView(name, context, attributeSet);
        }
        // Only views whose getSkinnable is true at creation are tracked; a view created as not
        // skinnable is never added later.
        if (createdView instanceof Skinnable && ((Skinnable) createdView).getSkinnable()) {
            this.skinnableViews.add(new WeakReference(createdView));
        }
        return createdView;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        // This overload always declines, so views are only created through the four-argument form.
        return null;
    }

    /**
     * Visits views in creation order, skipping cleared references and views whose getSkinnable is
     * now false.
     */
    public final void refreshSkin() {
        Iterator iterator = this.skinnableViews.iterator();
        while (iterator.hasNext()) {
            Skinnable skinnable = (Skinnable) ((WeakReference) iterator.next()).get();
            if (skinnable != null && skinnable.getSkinnable()) {
                skinnable.applySkin();
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
