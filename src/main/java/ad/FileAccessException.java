/*
 * File-system exception for a file, with an optional second file and an optional reason.
 */
package ad;

import ed.DefaultConstructorMarker;
import ed.Intrinsics;

import java.io.File;

public final class FileAccessException extends FileSystemException {
    public FileAccessException(File file, File otherFile, String reason) {
        super(file, otherFile, reason);
        Intrinsics.g(file, "file");
    }

    public FileAccessException(File file, File otherFile, String reason, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask drops otherFile and bit 4 drops reason. For example, mask 6 passes both as
        // null.
        this(file, (mask & 2) != 0 ? null : otherFile, (mask & 4) != 0 ? null : reason);
    }
}
