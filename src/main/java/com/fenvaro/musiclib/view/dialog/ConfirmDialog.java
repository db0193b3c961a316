/*
 * Shows a two-button confirmation with a given title and message, sized to 85% of the screen
 * width. The texts are kept from construction and bound once the binding is inflated in onCreate.
 * Each button press is forwarded to the optional callback, and this class never calls dismiss
 * itself, so closing the dialog rests with whoever handles the callback.
 */
package com.fenvaro.musiclib.view.dialog;

import databinding.ConfirmDialogBinding;
import app.resources.ViewIds;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    private ConfirmDialogBinding binding;
    private Context context;
    private String title;
    private String content;
    private ConfirmDialog2.DialogCallback listener;
    /**
     * When false, setupButtons hides the cancel button; it is read only during onCreate, so a
     * later change has no effect.
     */
    private boolean showCancelButton = true;

    public ConfirmDialog(Context context, String title, String content) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ConfirmDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initRootView(binding.getRoot());
        // Listeners are attached before the texts are bound; both steps need the binding created
        // just above.
        setupButtons();
        bindTexts();
    }

    private void bindTexts() {
        ConfirmDialogBinding b = binding;
        b.titleText.setText(title);
        b.contentText.setText(content);
    }

    private void setupButtons() {
        if (!showCancelButton) {
            binding.cancelButton.setVisibility(View.GONE);
        }

        binding.cancelButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
    }

    public final void setListener(ConfirmDialog2.DialogCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.cancelButton) {
            ConfirmDialog2.DialogCallback dialogCallback = listener;
            if (dialogCallback != null) {
                dialogCallback.cancel();
            }
        } else if (id == ViewIds.confirmButton) {
            ConfirmDialog2.DialogCallback dialogCallback2 = listener;
            if (dialogCallback2 != null) {
                dialogCallback2.onConfirm();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = null;

        // When there is no window, the attributes are neither read nor changed.
        if(window !=null) {
            params = window.getAttributes();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // E.g. a 1080 px wide screen gives 918 px; the cast truncates any fraction.
        int width = (int) (metrics.widthPixels * 0.85);
        if(params != null) {
            params.width = width;
        }
        if(window != null) {
            window.setAttributes(params);
        }
    }
}
