package app.ads2;

/**
 * Implementations decide the threading, and the result may be known before the work finishes.
 */
public interface Launcher {
    /**
     * 在后台线程中处理给定的键
     *
     * @param key 键
     * @return 启动结果
     */
    LaunchResult launch(String key);
}
