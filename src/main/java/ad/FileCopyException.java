/*
 * File-system exception for a copy involving a file, an optional second file and an optional
 * reason.
 */
package ad;

import ed.Intrinsics;

import java.io.File;

public final class FileCopyException extends FileSystemException {
    public FileCopyException(File file, File otherFile, String reason) {
        super(file, otherFile, reason);
        Intrinsics.g(file, "file");
    }
}
