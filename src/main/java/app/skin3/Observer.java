/*
 * A single callback that receives the Observable that changed, so one observer can watch several
 * of them.
 */
package app.skin3;

/**
 * Told by an Observable when it changes.
 */
public interface Observer {
    void update(Observable observable);
}
