/*
 * Shows the fixed short toast StringIds.toastMessage through the shared ToastUtilsImpl; the static
 * method only forwards to it.
 */
package app.music;

import android.content.Context;
import android.widget.Toast;

import app.resources.StringIds;

public abstract class ToastUtils {
    public static final ToastUtilsImpl instance = new ToastUtilsImpl();
    public static final ToastUtilsImpl Companion = instance;

    public static final void showToast(Context context) {
        instance.showToast(context);
    }

    public static final class ToastUtilsImpl {
        private ToastUtilsImpl() {}

        public final void showToast(Context context) {
            // A null context shows nothing rather than throwing.
            if (context != null) {
                Toast.makeText(context, StringIds.toastMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
