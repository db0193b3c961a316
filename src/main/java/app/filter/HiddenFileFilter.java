/*
 * Accepts only files for which File.isHidden returns false.
 */
package app.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

public final class HiddenFileFilter implements FileFilter, Serializable {
    public boolean accept(File f) {
        return !f.isHidden();
    }
}
