/*
 * Lets the user rename an audio file. The dialog prefills the current title and keeps the confirm
 * button enabled only while the text field is non-empty. On confirm it validates the name, then
 * moves the file into the configured music directory with the same extension. The binding is set
 * in onCreate, and every other method reads it, throwing an uninitialized property exception if it
 * is still null. The caller's RenameCallback hears only of successful renames; failures and
 * rejected names show up as toasts.
 */
package app.velmezo.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.theme3.ColorRes;
import app.theme3.DrawableRes;
import app.theme3.StringRes;

import binding.DialogRenameBinding;

import app.config.ConfigHolder;

import app.ui.util.UiUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import kotlin.text.StringsKt;

public final class RenameDialog extends Dialog {
	
	/**
	 * Called with the new base name and full path, and only after a rename succeeds.
	 */
	private final RenameCallback callback;
	private DialogRenameBinding binding;
	private final String path;
	private final String title;
	/**
	 * Passed unchanged to the rename helper together with the old path.
	 */
	private final long mediaId;
	/**
	 * Extension appended after a dot when the new file name is built; for example, codec mp3 turns
	 * Song into Song.mp3.
	 */
	private final String codec;
	
	public RenameDialog(Context context, long mediaId, String title, String path, String codec, RenameCallback callback) {
		super(context);
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(path, "path");
		Intrinsics.checkNotNullParameter(codec, "codec");
		Intrinsics.checkNotNullParameter(callback, "callback");
		
		this.mediaId = mediaId;
		this.title = title;
		this.path = path;
		this.codec = codec;
		this.callback = callback;
	}
	
	/**
	 * These static accessors let the anonymous TextWatcher read the private binding and the button
	 * helper. getBinding returns null until onCreate has run.
	 */
	public static final DialogRenameBinding getBinding(RenameDialog dialog) {
		return dialog.binding;
	}
	
	public static final void updateConfirmView(RenameDialog dialog, TextView view, boolean enabled, int color) {
		dialog.setButtonState(view, enabled, color);
	}
	
	private final void setupViews() {
		DialogRenameBinding binding = this.binding;
		DialogRenameBinding confirmBinding = null;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}
		
		binding.etName.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				Intrinsics.checkNotNullParameter(s, "s");
				
				// TextUtils.isEmpty counts only zero length as empty, so spaces alone enable
				// confirm; onConfirmClick rejects those after trimming.
				boolean empty = TextUtils.isEmpty(s);
				DialogRenameBinding binding = null;
				
				if (empty) {
					// empty input: confirm is disabled
					DialogRenameBinding editBinding = RenameDialog.getBinding(RenameDialog.this);
					if (editBinding == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						editBinding = null;
					}
					UiUtils.INSTANCE.setEndDrawable(
					editBinding.etName,
					DrawableRes.endIcon,
					false
					);
					
					RenameDialog dialog = RenameDialog.this;
					DialogRenameBinding b = RenameDialog.getBinding(dialog);
					if (b == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
					} else {
						binding = b;
					}
					
					TextView confirm = binding.tvConfirm;
					Intrinsics.checkNotNullExpressionValue(confirm, "tvConfirm");
					
					// The button is greyed out and disabled together, so its look always matches
					// whether it can be clicked.
					updateConfirmView(
					dialog,
					confirm,
					false,
					ContextCompat.getColor(RenameDialog.this.getContext(), ColorRes.confirmDisabled)
					);
					
				} else {
					// non-empty input: confirm is enabled
					DialogRenameBinding editBinding = RenameDialog.getBinding(RenameDialog.this);
					if (editBinding == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						editBinding = null;
					}
					UiUtils.INSTANCE.setEndDrawable(
					editBinding.etName,
					DrawableRes.endIcon,
					true
					);
					
					RenameDialog dialog = RenameDialog.this;
					DialogRenameBinding b = RenameDialog.getBinding(dialog);
					if (b == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
					} else {
						binding = b;
					}
					
					TextView confirm = binding.tvConfirm;
					Intrinsics.checkNotNullExpressionValue(confirm, "tvConfirm");
					
					updateConfirmView(
					dialog,
					confirm,
					true,
					ContextCompat.getColor(RenameDialog.this.getContext(), ColorRes.confirmEnabled)
					);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
				Intrinsics.checkNotNullParameter(s, "s");
			}
			
			@Override
			public void onTextChanged(CharSequence s, int i, int i1, int i2) {
				Intrinsics.checkNotNullParameter(s, "s");
			}
		});
		
		// The watcher is attached before the title is set, so setText fires afterTextChanged and
		// sets the button's starting state; an empty title starts disabled.
		DialogRenameBinding titleBinding = this.binding;
		if (titleBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			titleBinding = null;
		}
		titleBinding.etName.setText(title);
		
		DialogRenameBinding editBinding = this.binding;
		if (editBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			editBinding = null;
		}
		
		EditText editText = editBinding.etName;
		DialogRenameBinding selectBinding = this.binding;
		if (selectBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			selectBinding = null;
		}
		
		// Puts the cursor after the last character (index 4 for Song), so typing appends.
		editText.setSelection(selectBinding.etName.getText().length());
		
		DialogRenameBinding cancelBinding = this.binding;
		if (cancelBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			cancelBinding = null;
		}
		
		RenameDialog dialog = this;
		// Cancel closes without any rename or callback.
		cancelBinding.tvCancel.setOnClickListener(view -> onCancelClick(dialog, view));
		
		DialogRenameBinding confirmClickBinding = this.binding;
		if (confirmClickBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		} else {
			confirmBinding = confirmClickBinding;
		}
		
		confirmBinding.tvConfirm.setOnClickListener(view -> onConfirmClick(dialog, view));
	}
	
	private static final void onCancelClick(RenameDialog dialog, View view) {
		dialog.dismiss();
	}
	
	private static final void onConfirmClick(RenameDialog dialog, View view) {
		DialogRenameBinding binding = dialog.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}
		
		String name = binding.etName.getText().toString();
		
		// Compares exactly with the original title, without trimming. Song equals Song and just
		// closes, but Song with a trailing space goes on to validation.
		if (TextUtils.equals(dialog.title, name)) {
			dialog.dismiss();
			return;
		}
		
		// A name that is blank after trimming is refused with a toast and the dialog stays open.
		// The untrimmed name is the one validated and saved.
		if (StringsKt.trim(name).toString().length() == 0) {
			Toast.makeText(dialog.getContext(), StringRes.nameEmpty, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!UiUtils.INSTANCE.isValidFileName(name)) {
			Toast.makeText(dialog.getContext(), StringRes.nameInvalid, Toast.LENGTH_SHORT).show();
			return;
		}
		
		dialog.saveRename(name);
	}
	
	private final boolean fileExists(String path) {
		return new File(path).exists();
	}
	
	private final void saveRename(String name) {
		// The target is built in the configured music directory, not the source file's directory:
		// music path, slash, name, dot, codec.
		String fullPath = ConfigHolder.Companion.getMusicPath() + "/" + name + "." + codec;
		
		// An existing target only shows a toast and returns, so the dialog stays open for another
		// name.
		if (fileExists(fullPath)) {
			Toast.makeText(getContext(), StringRes.fileExists, Toast.LENGTH_SHORT).show();
			return;
		}
		
		String fileName = name + "." + codec;
		
		boolean success = UiUtils.INSTANCE.renameAudioFile(
		getContext(),
		mediaId,
		path,
		fullPath,
		name,
		fileName
		);
		
		// The callback gets the new base name without its extension, plus the full path. The
		// dialog closes whether or not the rename worked.
		if (success) {
			Toast.makeText(getContext(), StringRes.renameSuccess, Toast.LENGTH_SHORT).show();
			callback.onRenamed(name, fullPath);
		} else {
			Toast.makeText(getContext(), StringRes.renameFailed, Toast.LENGTH_SHORT).show();
		}
		
		dismiss();
	}
	
	private final void setButtonState(TextView view, boolean enabled, int color) {
		view.setTextColor(color);
		view.setEnabled(enabled);
	}
	
	/**
	 * Hides the keyboard before closing. This needs the binding, so calling it before onCreate
	 * throws.
	 */
	@Override
	public void dismiss() {
		UiUtils uiUtils = UiUtils.INSTANCE;
		DialogRenameBinding binding = this.binding;
		
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}
		
		uiUtils.hideKeyboard(binding.etName);
		super.dismiss();
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		DialogRenameBinding binding = DialogRenameBinding.inflate(getLayoutInflater());
		Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
		this.binding = binding;
		
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}
		
		setContentView(binding.getRoot());
		// Back presses and outside touches can't close it, so cancel and confirm are the only ways
		// out.
		setCancelable(false);
		setupViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setGravity(Gravity.CENTER);
			// Width is 90% of the screen in pixels, truncated toward zero; -2 lets the height wrap
			// the content.
			window.setLayout(
			(int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9F),
			-2
			);
		}
	}
	
	@Override
	public void show() {
		// super.show runs onCreate on first display, so the binding exists by the time the field
		// is focused.
		super.show();
		
		UiUtils uiUtils = UiUtils.INSTANCE;
		DialogRenameBinding binding = this.binding;
		
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}
		
		uiUtils.focusWithKeyboardDelayed(binding.etName);
	}
	
	/**
	 * Implemented by the caller to learn the new name and path after a successful rename.
	 */
	public interface RenameCallback {
		void onRenamed(String name, String path);
	}
}
