/*
 * IOException recording a file, an optional second file and an optional reason. Its message is
 * composed from all three before the fields are stored.
 */
package ad;

import ed.Intrinsics;

import java.io.File;
import java.io.IOException;

public class FileSystemException extends IOException {

    private final File file;

    private final File otherFile;

    private final String reason;

    public FileSystemException(File file, File otherFile, String reason) {
        super(FileExceptionMessages.formatMessage(file, otherFile, reason));
        Intrinsics.g(file, "file");
        this.file = file;
        this.otherFile = otherFile;
        this.reason = reason;
    }
}
