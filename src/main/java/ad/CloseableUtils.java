/*
 * Closes a resource at the end of a block that used it, keeping the block's own failure as the
 * main exception.
 */
package ad;

import Pc.ThrowableSuppressor;

import java.io.Closeable;

public abstract class CloseableUtils {
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no earlier failure, a close error propagates. With one, the close error is
                // attached to it as suppressed and not thrown. A null closeable does nothing.
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    ThrowableSuppressor.addSuppressed(cause, closeException);
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
