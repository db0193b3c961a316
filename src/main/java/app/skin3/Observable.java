/*
 * Holds a set of observers, each added at most once, and calls update(this) on each one in
 * notifyObservers().
 */
package app.skin3;

import java.util.HashSet;

public abstract class Observable {
    public Observable() {
    }
    private final HashSet observers = new HashSet();

    public final synchronized void addObserver(Observer o) {
        observers.add(o);
    }

    public final synchronized void removeObserver(Observer o) {
        observers.remove(o);
    }

    public final void notifyObservers() {
        Object[] snapshot;
        synchronized (this) {
            // Because the copy is taken under the lock, update() can add or remove observers
            // without disturbing this loop; such changes apply from the next notification.
            snapshot = observers.toArray(new Observer[0]);
        }

        // Observers are called outside the lock, starting from the end of the snapshot.
        for (int i = snapshot.length - 1; i >= 0; --i) {
            ((Observer) snapshot[i]).update(this);
        }

    }
}
