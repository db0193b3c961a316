/*
 * Accepts a file whose name fully matches a regex, and can also let every directory through.
 */
package app.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.regex.Pattern;

public final class PatternFileFilter implements FileFilter, Serializable {
    private final boolean matchDirectories;
    private final Pattern pattern;

    public PatternFileFilter(Pattern mPattern, boolean matchdir) {
        this.pattern = mPattern;
        this.matchDirectories = matchdir;
    }

    public boolean accept(File f) {
        // A directory passes with no name test when matchDirectories is false. matches() requires
        // the whole name to fit, so "a.txt" fails for "txt".
        return (f.isDirectory() && !this.matchDirectories) || this.pattern.matcher(f.getName()).matches();
    }
}
