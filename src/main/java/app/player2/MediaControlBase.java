/*
 * Abstract base whose subclasses define how a single key click is recorded.
 */
package app.player2;

/**
 * Base of the media key handlers: counts the taps of a key that has no action of its own.
 */
public abstract class MediaControlBase {
    protected abstract void registerClick();
}
