/*
 * Holds lifecycle-aware events. setValue stores a value, bumps a version counter and dispatches it
 * to active observers, and each observer sees a given version at most once. Each observer is
 * wrapped in a LifecycleBoundObserver, which follows its owner's lifecycle events, switches its
 * active state and removes itself when the owner is destroyed. A new observer starts at the
 * current version, so it gets only values set after it subscribes. A pair of flags lets a setValue
 * made during dispatch restart the loop instead of nesting, and setValue and removeObserver must
 * be called on the main thread.
 */
package com.fenvaro.video.ui.widget.livedatabus;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.f_2;

import java.util.Iterator;
import java.util.Map;

public abstract class LiveEvent<T> {
    private static final Object NOT_SET = new Object();

    private ObserverMap<Observer<T>, ObserverWrapper> observers = new ObserverMap<>();

    // how many observers are in active state
    private int activeCount = 0;
    private volatile Object data = NOT_SET;
    /**
     * Starts at -1, the same as each wrapper's lastVersion, so nothing is delivered before the
     * first setValue: -1 >= -1 returns early in considerNotify.
     */
    private int version = -1;

    /**
     * dispatchingValue marks a dispatch in progress, and dispatchInvalidated tells the running
     * loop to start over.
     */
    private boolean dispatchingValue;
    private boolean dispatchInvalidated;

    @SuppressWarnings("unchecked")
    private void considerNotify(ObserverWrapper observer) {
        if (!observer.active) {
            return;
        }
        // Check latest state b4 dispatch. Maybe it changed state but we didn't get the event yet.
        //
        // we still first check observer.active to keep it as the entrance for events. So even if
        // the observer moved to an active state, if we've not received that event, we better not
        // notify for a more predictable notification order.
        if (!observer.shouldBeActive()) {
            observer.setActive(false);
            return;
        }
        // Delivers at most once per version: a wrapper with lastVersion 3 skips version 3 and
        // receives version 4.
        if (observer.lastVersion >= version) {
            return;
        }
        observer.lastVersion = version;
        observer.observer.onChanged((T) data);
    }


    public void setValue(T value) {
        assertMainThread("setValue");
        version++;
        data = value;
        // A null initiator means dispatch to all observers.
        dispatchingValue(null);
    }

    private void dispatchingValue(ObserverWrapper initiator) {
        // A nested call, such as setValue from inside onChanged, only sets the invalidation flag.
        // The outer loop then breaks and runs again over all observers, who see the newer version.
        if (dispatchingValue) {
            dispatchInvalidated = true;
            return;
        }
        dispatchingValue = true;
        do {
            dispatchInvalidated = false;
            if (initiator != null) {
                considerNotify(initiator);
                initiator = null;
            } else {
                for (Iterator<Map.Entry<Observer<T>, ObserverWrapper>> iterator =
                     observers.iteratorWithAdditions(); iterator.hasNext(); ) {
                    considerNotify(iterator.next().getValue());
                    if (dispatchInvalidated) {
                        break;
                    }
                }
            }
        } while (dispatchInvalidated);
        dispatchingValue = false;
    }

    public void observe(LifecycleOwner owner, Observer<T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            // ignore
            return;
        }
        LifecycleBoundObserver wrapper = new LifecycleBoundObserver(owner, observer);
        // New subscribers start at the current version, so a value set before observe is not
        // replayed to them.
        wrapper.lastVersion = getVersion();
        ObserverWrapper existing = observers.putIfAbsent(observer, wrapper);
        // The same Observer registered with two different owners is rejected, and registering it
        // again with the same owner does nothing.
        if (existing != null && !existing.isAttachedTo(owner)) {
            throw new IllegalArgumentException(
                    "Cannot add the same observer"
                            + " with different lifecycles");
        }
        if (existing != null) {
            return;
        }
        // Only a newly stored wrapper reaches the owner's lifecycle here.
        owner.getLifecycle().a(wrapper);
    }

    public void removeObserver(Observer<T> observer) {
        assertMainThread("removeObserver");
        ObserverWrapper removed = observers.remove(observer);
        if (removed == null) {
            return;
        }
        // Detaching and then deactivating can fire onInactive when this was the last active
        // observer.
        removed.detach();
        removed.setActive(false);
    }

    int getVersion() {
        return version;
    }

    protected void onActive() {

    }

    protected void onInactive() {

    }

    /**
     * Subclasses can raise this threshold. With CREATED, an owner that is stopped but not
     * destroyed still counts as active.
     */
    protected Lifecycle.State observerActiveState() {
        return Lifecycle.State.CREATED;
    }

    class LifecycleBoundObserver extends ObserverWrapper implements f_2 {
        final LifecycleOwner owner;

        LifecycleBoundObserver(LifecycleOwner owner, Observer<T> observer) {
            super(observer);
            this.owner = owner;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

            // A destroyed owner unregisters its observer here, so callers need not remove it
            // themselves.
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED ) {
                removeObserver(observer);
                return;
            }
            setActive(shouldBeActive());
        }

        @Override
        boolean shouldBeActive() {
            return owner.getLifecycle().getCurrentState().isAtLeast(observerActiveState());
        }

        @Override
        boolean isAttachedTo(LifecycleOwner owner) {
            return this.owner == owner;
        }

        @Override
        void detach() {
            owner.getLifecycle().b(this);
        }
    }

    private abstract class ObserverWrapper {
        final Observer<T> observer;
        boolean active;
        int lastVersion = -1;

        ObserverWrapper(Observer<T> observer) {
            this.observer = observer;
        }

        abstract boolean shouldBeActive();

        boolean isAttachedTo(LifecycleOwner owner) {
            return false;
        }

        void detach() {
        }

        void setActive(boolean newActive) {
            if (newActive == active) {
                return;
            }
            // immediately set active state, so we'd never dispatch anything to inactive
            // owner
            active = newActive;
            // previous is 1 when any observer was active before this change and 0 when none was.
            // onActive fires when the count goes from 0 to 1, and onInactive fires when it drops
            // back to 0.
            int previous = activeCount == 0 ? 0 : 1;
            activeCount += active ? 1 : -1;
            if (previous == 0 && active) {
                onActive();
            }
            if (activeCount == 0 && !active) {
                onInactive();
            }
            // On becoming active, the latest value is dispatched to this wrapper alone, and only
            // if its lastVersion is behind.
            if (active) {
                dispatchingValue(this);
            }
        }
    }

    private static void assertMainThread(String methodName) {
        if (!TaskExecutor.getInstance().isMainThread()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background"
                    + " thread");
        }
    }
}
