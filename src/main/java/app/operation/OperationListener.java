/*
 * Callbacks for file operations: success, error with an optional PendingIntent, and completion.
 * Each receives the FileOperation and a list.
 */
package app.operation;

import android.app.PendingIntent;

import files.FileOperation;

import java.util.List;

public interface OperationListener {
    void onOperationSuccess(FileOperation fileOperation, List list);

    void onOperateError(FileOperation fileOperation, Exception exception, PendingIntent pendingIntent, List list);

    void onOperationDone(FileOperation fileOperation, List list);

    abstract class DefaultImpls {
        // Mask bit 4 defaults the pending intent to null, bit 8 the list.
        public static void onOperateError$default(OperationListener listener, FileOperation fileOperation, Exception exception, PendingIntent pendingIntent, List list, int mask, Object superCall) {
            // A non-null superCall always throws before the listener is called.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onOperateError");
            }
            // Bits 1 and 2 are ignored, and a mask of 12 passes null for both the intent and the
            // list.
            listener.onOperateError(fileOperation, exception, (mask & 4) != 0 ? null : pendingIntent, (mask & 8) != 0 ? null : list);
        }
    }
}
