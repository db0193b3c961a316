/*
 * Builds the message text used by the file-system exceptions.
 */
package ad;

import ed.Intrinsics;

import java.io.File;

public abstract class FileExceptionMessages {

    private static final String buildMessage(File file, File otherFile, String reason) {
        // For example, file a.txt, other file b.txt and reason exists give "a.txt -> b.txt:
        // exists". A null part is left out together with its separator.
        StringBuilder builder = new StringBuilder(file.toString());
        if (otherFile != null) {
            builder.append(" -> " + otherFile);
        }
        if (reason != null) {
            builder.append(": " + reason);
        }
        String message = builder.toString();
        Intrinsics.f(message, "toString(...)");
        return message;
    }

    public static final String formatMessage(File file, File otherFile, String reason) {
        return buildMessage(file, otherFile, reason);
    }
}
