/*
 * Turns media-button intents into listener calls. Previous and next keys are posted to the handler
 * at once, play/pause calls the listener directly, and any other key is counted by registerClick.
 * registerClick reports one, two or three taps once no new tap has come for a second. The tap time
 * and tap count are static, so every instance shares them. The handler binds to the looper of the
 * thread that creates the instance.
 */
package app.player2;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

public class MediaButtonHandler
        extends MediaControlBase {
    /**
     * Time of the last counted tap in milliseconds. It starts at 0, so the first tap's gap is far
     * above the window and starts a fresh count.
     */
    private static long lastTapTime = 0;

    /**
     * Pending tap count minus one: 0, 1 or 2 for one, two or three taps.
     */
    private static int clickState = 0;

    private long currentTime = 0, previousTime = 0;
    private int doubleClickWindow = 800;
    private long clickDelay = 1000;

    private MediaButtonListener listener;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 2 reports the pending tap count; 3 and 4 come from the next and previous
            // keys.
            switch (msg.what) {
                case 2:
                    if (clickState == 0) { // single click
                        if (listener != null)
                            listener.onOneTap();
                    } else if (clickState == 1) { // double click
                        if (listener != null)
                            listener.onDoubleTap();
                    } else if (clickState == 2) { // triple click
                        if (listener != null)
                            listener.onThreeTap();
                    }
                    break;
                case 3:
                    if (listener != null)
                        listener.onNextAction();
                    break;
                case 4:
                    if (listener != null)
                        listener.onPreviousAction();
                    break;
            }
        }
    };


    // Counts taps that arrive within the double-click window and reports them after a delay.
    @Override
    protected void registerClick() {
        previousTime = lastTapTime;
        currentTime = System.currentTimeMillis();
        lastTapTime = currentTime;
        long delta = currentTime - previousTime;

        int tempClickState = clickState;

        // Example: taps at 1000 and 1500 ms give a gap of 500, which is under 800. The pending
        // report is dropped and the count goes from 0 to 1. A fourth quick tap wraps it back to 0.
        if (delta > 0 && delta < doubleClickWindow) {
            handler.removeMessages(2);

            if (tempClickState == 0) {
                clickState = 1;
            } else if (tempClickState == 1) {
                clickState = 2;
            } else if (tempClickState == 2) {
                clickState = 0;
            }
        } else {
            clickState = 0;
        }

        // Each tap posts a fresh report, so the listener hears the count only 1000 ms after the
        // last tap.
        handler.sendEmptyMessageDelayed(2, clickDelay);
    }


    public boolean handleMediaButton(Intent intent) {
        if ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            if (event == null) return false;

            int keyCode = event.getKeyCode();

            // Only key-down events are handled; a key-up or a non-media-button intent returns
            // false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // previous track
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                    handler.sendEmptyMessage(4);
                }
                // next track
                else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                    handler.sendEmptyMessage(3);
                }
                // song play/pause
                else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    if (listener != null)
                        listener.onPlayPause();
                }
                // any other key is counted as a click
                else {
                    registerClick();
                }

                return true;
            }
        }

        return false;
    }

    public void setListener(MediaButtonListener listener) {
        this.listener = listener;
    }
}
