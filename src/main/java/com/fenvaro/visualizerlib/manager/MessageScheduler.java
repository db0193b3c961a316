/*
 * Routes immediate or timed messages for many Handler.Callback owners through one shared Handler
 * on the main looper. Each message carries its callback in obj, and the shared Handler passes the
 * message to that callback. Because of this, cancel can remove one owner's messages of one kind
 * without touching the others. reset empties the queue for all owners at once.
 */
package com.fenvaro.visualizerlib.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers the visualizer screen's messages on the main thread, each to the Handler.Callback it
 * was sent for.
 */
public final class MessageScheduler {
    /**
     * Created on first use by handler(); reset clears its queue but keeps the same instance.
     */
    private static Handler handler;

    private MessageScheduler() {
    }

    private static Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.obj instanceof Handler.Callback) {
                        return ((Handler.Callback) msg.obj).handleMessage(msg);
                    }
                    // A message without a callback in obj is left unhandled.
                    return false;
                }
            });
        }
        return handler;
    }

    /** Drops every pending message and starts afresh. */
    public static void reset() {
        if (handler != null) {
            // A null token removes every pending message and runnable of this Handler, whoever
            // sent it.
            handler.removeCallbacksAndMessages(null);
        }
        handler();
    }

    public static void send(Handler.Callback callback, int what, int arg1, int arg2) {
        handler().sendMessage(Message.obtain(handler(), what, arg1, arg2, callback));
    }

    /** Delivers the message at the given SystemClock.uptimeMillis() time. */
    public static void schedule(Handler.Callback callback, int what, int arg1, int arg2, long uptimeMillis) {
        // A time that has already passed delivers the message as soon as the queue reaches it.
        handler().sendMessageAtTime(Message.obtain(handler(), what, arg1, arg2, callback), uptimeMillis);
    }

    public static void cancel(Handler.Callback callback, int what) {
        // Matches obj by identity, so it removes only messages with this what that were sent for
        // this same callback.
        handler().removeMessages(what, callback);
    }
}
