/*
 * Accepts a file only when every filter in the list accepts it, stopping at the first one that
 * rejects it.
 */
package app.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeFileFilter implements FileFilter, Serializable {
    private final ArrayList filters;

    public CompositeFileFilter(ArrayList mFilters) {
        this.filters = mFilters;
    }

    public boolean accept(File f) {
        Iterator i = this.filters.iterator();
        while (i.hasNext()) {
            // An empty list accepts every file. Each element is cast to FileFilter, so any other
            // element type throws when it is reached.
            if (!((FileFilter) i.next()).accept(f)) {
                return false;
            }
        }
        return true;
    }
}
