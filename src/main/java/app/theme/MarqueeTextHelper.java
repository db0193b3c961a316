/*
 * Sets a TextView's text and starts its marquee, doing nothing for a null activity or view, or for
 * an activity that is finishing.
 */
package app.theme;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Puts a line into a scrolling (marquee) text view. The text is set only when it changed, so the
 * scroll does not restart on every playback update.
 */
public final class MarqueeTextHelper {
    private MarqueeTextHelper() {
    }

    public static void setMarqueeText(Activity activity, TextView view, String text) {
        if (activity == null || view == null || activity.isFinishing()) {
            return;
        }
        // TextUtils.equals compares contents, so the same words in a new String do not reset the
        // scroll. A null text matches only a null current text.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
        // Set on every call because a marquee scrolls only while its view is selected.
        view.setSelected(true);
    }
}
