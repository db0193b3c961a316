/*
 * Reskins one activity and its fragments when notified. update() skins at once only if SkinManager
 * holds no activity reference or its reference points at this activity; otherwise it marks the
 * work as pending. applySkin() refreshes SkinManager's state for the activity, then lets the
 * activity and every nested fragment that reports getSkinnable() apply the skin.
 */
package app.skin3;

import app.skinning.SkinManager;

import app.skin.Skinnable;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Objects;

public final class ActivitySkinObserver implements Observer {
    public ActivitySkinObserver(Activity activity) {
        this.activity = activity;
    }

    private boolean pendingRefresh;
    private final Activity activity;


    /**
     * Walks the fragment tree depth first. Each fragment is skinned before its children, and the
     * children are visited even when the parent is not Skinnable.
     */
    private void refreshFragments(List fragments) {
        for (Fragment fragment : (List<Fragment>) fragments) {
            if (fragment instanceof Skinnable) {
                Skinnable skinnable = (Skinnable) fragment;
                if (skinnable.getSkinnable()) {
                    skinnable.applySkin();
                }
            }

            List children = fragment.getChildFragmentManager().getFragments();
            refreshFragments(children);
        }

    }

    private void applySkin() {
        // Runs before any applySkin() call on the activity or its fragments.
        SkinManager.INSTANCE.forActivity(activity).refreshSkin();
        if (activity instanceof Skinnable && ((Skinnable) activity).getSkinnable()) {
            ((Skinnable) activity).applySkin();
        }

        FragmentActivity fragmentActivity;
        if (activity instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) activity;
        } else {
            fragmentActivity = null;
        }

        if (fragmentActivity != null) {
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            if (fragmentManager != null) {
                List fragments = fragmentManager.getFragments();
                if (fragments != null) {
                    refreshFragments(fragments);
                }
            }
        }

        // Cleared only after all steps above finish. If one of them throws, the refresh stays
        // pending for the next applyPendingSkin().
        pendingRefresh = false;
    }

    @Override
    public void update(Observable observable) {
        SkinManager manager = SkinManager.INSTANCE;
        // Only the current activity is reskinned right away; others wait for applyPendingSkin().
        if (manager.getActivityReference() != null) {
            Reference reference = manager.getActivityReference();
            // A cleared reference returns null here, which never equals a non-null activity, so
            // that case is deferred as well.
            if (!Objects.equals(activity, reference != null ? (Activity) reference.get() : null)) {
                pendingRefresh = true;
                return;
            }
        }

        applySkin();
    }

    public final void applyPendingSkin() {
        if (pendingRefresh) {
            applySkin();
        }

    }
}
