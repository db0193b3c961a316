/*
 * Shows a modal confirmation dialog that closes only through its confirm button, which runs the
 * caller's onClose callback and then dismisses. onCreate inflates the layout, stores the binding
 * and wires the button. onStart then makes the window transparent, centered and 90% of the screen
 * width.
 */
package app.velmezo.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import kotlin.jvm.functions.Function0;

import binding.DetailDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog extends Dialog {
	
	private final Function0 onClose;
	private DetailDialog binding;
	
	public ConfirmDialog(Context context, Function0 onClose) {
		super(context);
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(onClose, "onClose");
		
		this.onClose = onClose;
	}
	
	/**
	 * Must run after onCreate has stored the binding; otherwise the null check throws an
	 * uninitialized property exception.
	 */
	private final void setupListeners() {
		DetailDialog binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}
		
		ConfirmDialog dialog = this;
		binding.btnConfirm.setOnClickListener(view -> onConfirmClick(dialog, view));
	}
	
	private static final void onConfirmClick(ConfirmDialog dialog, View view) {
		// The callback runs before dismiss, so it sees the dialog still showing.
		dialog.onClose.invoke();
		dialog.dismiss();
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		DetailDialog binding = DetailDialog.inflate(getLayoutInflater());
		Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
		this.binding = binding;
		
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}
		
		setContentView(binding.getRoot());
		setCancelable(false);
		setupListeners();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setGravity(Gravity.CENTER);
			// Width is 90% of the screen in pixels, truncated: 1080 px gives 972. The -2 is
			// WRAP_CONTENT for the height.
			window.setLayout(
			(int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9F),
			-2
			);
		}
	}
}
