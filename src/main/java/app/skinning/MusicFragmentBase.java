/*
 * Keeps one ActivitySkinObserver per live activity and ties it to SkinManager through application
 * lifecycle callbacks. Creation installs the observer, resume marks the activity as current and
 * catches up on a skin change, and destruction unregisters the observer. Calling init again adds
 * more factories, while the callbacks are registered only once per application object.
 */
package app.skinning;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;

import app.skin3.ActivitySkinObserver;
import app.skin4.SkinFactory;
import app.skincore.SkinRegistry;
import app.ui.delegate.ActivityDelegate;
import locator.ServiceLocator;

import java.util.WeakHashMap;

/**
 * Sets up skinning for the whole application: registers the view factories and, for every
 * activity created, installs its SkinLayoutInflater as the layout inflater's factory and an
 * ActivitySkinObserver on SkinManager; a resumed activity becomes the current one and applies a
 * skin change it missed.
 */
public final class MusicFragmentBase {
    public static final MusicFragmentBase INSTANCE = new MusicFragmentBase();

    /**
     * Weak keys do not keep an activity alive. The entry is also removed explicitly in
     * onActivityDestroyed, which is what takes its observer off SkinManager.
     */
    private final WeakHashMap<Activity, ActivitySkinObserver> observers = new WeakHashMap<>();
    /**
     * The application registered last. A second init with that same object only adds factories and
     * does not register a second set of callbacks.
     */
    private Application registered;

    private MusicFragmentBase() {
    }

    public final void init(Application application, SkinFactory... factories) {
        // Factories are added before the early return, so they reach SkinRegistry even on a repeat
        // call.
        for (SkinFactory factory : factories) {
            SkinRegistry.companion.addFactory(factory);
        }
        if (registered == application) {
            return;
        }
        registered = application;
        // A different application object gets its own callbacks, and those of the earlier one stay
        // registered.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                // Both create callbacks call install. The containsKey check in install makes
                // whichever one runs second do nothing.
                install(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                install(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set on every resume, so the reference follows the activity in front.
                SkinManager.INSTANCE.setActivityReference(activity);
                ActivitySkinObserver observer = observers.get(activity);
                // An activity that was never installed has no observer and skips the catch-up.
                if (observer != null) {
                    observer.applyPendingSkin();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // remove drops the map entry and returns the observer to unregister. The
                // SkinLayoutInflater that SkinManager.forActivity keeps is not removed here; it
                // stays until the activity is collected from SkinManager's weak map.
                ActivitySkinObserver observer = observers.remove(activity);
                if (observer != null) {
                    SkinManager.INSTANCE.removeObserver(observer);
                }
            }
        });
    }

    /**
     * A layout inflater takes one factory: it is set before the activity's onCreate (before
     * AppCompatActivity sets its own; onActivityPreCreated, API 29 and later). An inflater that
     * already has a factory keeps it.
     */
    private void install(Activity activity) {
        // Makes install run at most once per activity.
        if (observers.containsKey(activity)) {
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        // When the inflater already has a factory, the activity still gets an observer, but its
        // views are not built by the SkinLayoutInflater.
        if (inflater.getFactory() == null) {
            LayoutInflaterCompat.setFactory2(inflater, SkinManager.INSTANCE.forActivity(activity));
        }
        ActivitySkinObserver observer = new ActivitySkinObserver(activity);
        observers.put(activity, observer);
        // One observer per activity, because the containsKey check above stops a second install.
        SkinManager.INSTANCE.addObserver(observer);
        // A change of the system's night mode recreates the activities: each hands the
        // configuration it is created with to the activity delegate (AppThemeCallbacks picks the
        // skin for it) before its views are inflated.
        ActivityDelegate delegate = ServiceLocator.get(ActivityDelegate.class);
        // The delegate is called only for an AppCompatActivity, and only when ServiceLocator
        // returns an ActivityDelegate.
        if (delegate != null && activity instanceof AppCompatActivity) {
            delegate.onConfigurationChanged((AppCompatActivity) activity, activity.getResources().getConfiguration());
        }
    }
}
