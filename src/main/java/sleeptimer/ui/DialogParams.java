/*
 * Mutable settings shared by BaseDialog.Builder and the dialogs it shows. The constructor loads
 * the four colors from resources; the defaults are margin -1 (centered), no listener and
 * non-compact.
 */
package sleeptimer.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.res4.ColorIds;

import sleeptimer.listener.SleepTimerListener;

class DialogParams {
    int backgroundColor;
    int titleColor;
    int textColor;
    int accentColor;
    float verticalMargin = -1;
    SleepTimerListener listener = null;
    boolean compact = false;
    public DialogParams(Context context)
    {
        backgroundColor = ContextCompat.getColor(context, ColorIds.background);
        titleColor = ContextCompat.getColor(context, ColorIds.title);
        textColor = ContextCompat.getColor(context, ColorIds.text);
        accentColor = ContextCompat.getColor(context, ColorIds.accent);


    }
}
