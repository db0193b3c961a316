/*
 * Base for title-less themed dialogs whose look and callbacks come from one DialogParams object.
 * Builder fills that object with colors, listener, margin and compact flag, then constructs a
 * concrete subclass with it and shows it. In onCreate the params are copied into protected fields
 * before the subclass layout is inflated and bindViews runs, so subclasses can read the colors
 * there. onStart then sizes the window to 90% of the screen width and places it either centered or
 * near the bottom.
 */
package sleeptimer.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import sleeptimer.listener.SleepTimerListener;

public abstract class BaseDialog extends Dialog {

    protected int backgroundColor;
    protected int titleColor;
    protected int textColor;
    protected int accentColor;
    /**
     * Holds -1 only until onCreate copies the configured value from params.
     */
    protected float verticalMargin = -1;
    protected SleepTimerListener listener;
    protected boolean compact =false;
    protected abstract  int getLayoutId();
    protected abstract  void bindViews(View view);
    /**
     * The same object the Builder keeps mutating; its values are copied into the fields only when
     * onCreate runs.
     */
    private DialogParams params;
    public BaseDialog(Context context, DialogParams params) {
        super(context, 0);
        this.params = params;
    }

    private void applyParams() {
        backgroundColor = params.backgroundColor;
        titleColor = params.titleColor;
        textColor = params.textColor;
        accentColor = params.accentColor;
        verticalMargin = params.verticalMargin;
        listener = params.listener;
        compact = params.compact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fields are filled before inflation and bindViews, so subclass theming sees the
        // configured colors rather than zeros.
        applyParams();
        // Inflated with no parent, so layout params on the root are dropped; onStart sets the
        // width and height instead.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);

        setContentView(view);
        bindViews(view);
    }

    @Override
    protected void onStart()  {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout draw its own background in place of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();

            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // For example, a screen 1080 pixels wide gives a dialog 972 pixels wide.
            int dialogWidth = (int) (screenWidth * 0.9f);
            lp.width = dialogWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            if (verticalMargin < 0) {
                lp.gravity = Gravity.CENTER;
            } else {
                // A margin of 0.05, for instance, pins the dialog to the bottom and lifts it by 5%
                // of the window height.
                lp.gravity = Gravity.BOTTOM;
                lp.verticalMargin = verticalMargin;
            }
            window.setAttributes(lp);
        }
    }








    // ---------- Builder ----------
    public static class Builder {
        /**
         * One params object per Builder, passed by reference, so every dialog shown from this
         * Builder shares it.
         */
        private DialogParams params;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            params = new DialogParams(context);
        }

        public Builder setCompact(boolean compact) {
            this.params.compact = compact;
            return this;
        }
        public Builder setColors(@ColorInt int background,
                                 @ColorInt int title,
                                 @ColorInt int text,
                                 @ColorInt int accent) {
            params.backgroundColor = background;
            params.titleColor = title;
            params.textColor = text;
            params.accentColor = accent;
            return this;
        }

        public Builder setListener(SleepTimerListener listener) {
            params.listener = listener;
            return this;
        }

        /**
         * 设置距离底部的间距（窗口的 verticalMargin 比例值），小于 0 时居中显示
         */
        public Builder setVerticalMargin(float dp)
        {
            params.verticalMargin = dp;
            return this;
        }

        /**
         * The duration is set before show so that bindViews can position the wheels from it. show
         * runs onCreate, so the returned dialog is already bound.
         */
        public CountdownPickerDialog showCountdownPicker(long durationMillis)
        {

            CountdownPickerDialog pd = new CountdownPickerDialog(context, params);
            pd.setDuration(durationMillis);
            pd.show();
            return pd;
        }

        public SleepTimerDialog showSleepTimer()
        {
            SleepTimerDialog std = new SleepTimerDialog(context, params);
            std.show();
            return std;
        }

    }
}
