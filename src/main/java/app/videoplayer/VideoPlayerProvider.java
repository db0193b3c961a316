/*
 * Creates one VideoPlayerService when the class loads and returns that same instance from every
 * get() call.
 */
package app.videoplayer;

/**
 * Hands out the app's one VideoPlayerService.
 */
public final class VideoPlayerProvider {
    private static final VideoPlayerService SERVICE = new VideoPlayerService();

    private VideoPlayerProvider() {
    }

    public static VideoPlayerService get() {
        return SERVICE;
    }
}
