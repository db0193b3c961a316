/*
 * Copies an input stream into an output stream, and reads a whole stream into a byte array.
 * readBytes goes through copyTo$default so that it uses the default buffer size.
 */
package ad;

import ed.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {
    public static long copyTo$default(InputStream inputStream, OutputStream outputStream, int bufferSize, int mask, Object marker) {
        // Bit 2 of mask replaces bufferSize with 8192, which is why readBytes can pass 0.
        if ((mask & 2) != 0) {
            bufferSize = 8192;
        }
        return copyTo(inputStream, outputStream, bufferSize);
    }

    public static final long copyTo(InputStream inputStream, OutputStream outputStream, int bufferSize) {
        try {
            Intrinsics.g(inputStream, "<this>");
            Intrinsics.g(outputStream, "out");
            byte[] buffer = new byte[bufferSize];
            int read = inputStream.read(buffer);
            long total = 0;
            // Only a negative read, the end-of-stream marker, stops the loop. For example, reads
            // of 8192, 8192 and 3616 bytes end with a total of 20000.
            while (read >= 0) {
                outputStream.write(buffer, 0, read);
                total += (long) read;
                read = inputStream.read(buffer);
            }
            return total;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static final byte[] readBytes(InputStream inputStream) {
        try {
            Intrinsics.g(inputStream, "<this>");
            // available() is only a size hint, so the buffer starts at no less than 8192 bytes and
            // grows as needed.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
            copyTo$default(inputStream, byteArrayOutputStream, 0, 2, (Object) null);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Intrinsics.f(byteArray, "toByteArray(...)");
            return byteArray;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
