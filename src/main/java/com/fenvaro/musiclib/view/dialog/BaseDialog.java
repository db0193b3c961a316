/*
 * Base for the app's dialogs: the constructor applies the dialog theme, and animateView, also
 * reached through initRootView, plays a 700 ms entry animation on the given view using a new
 * ViewAnimator on each call.
 */
package com.fenvaro.musiclib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.animation.ViewAnimator;
import app.resources.AppSettings;
import app.resources.PluralIds;

public abstract class BaseDialog extends Dialog {
    private ViewAnimator animator = new ViewAnimator();
    private AppSettings settings = AppSettings.getInstance();

    public BaseDialog(Context context) {
        super(context, PluralIds.dialogTheme);
    }

    public void animateView(View v) {
        animator = new ViewAnimator();
        animator.setDuration(700);
        animator.play(v, 0);

    }

    /** Sets up the dialog's root view: it is animated in. */
    public void initRootView(View v) {
        animateView(v);
    }
}
