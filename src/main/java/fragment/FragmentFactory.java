/*
 * Contract for building a Fragment from a class name and arguments.
 */
package fragment;

import androidx.fragment.app.Fragment;

public interface FragmentFactory {
    Fragment createFragment(String className, long size, String key, String parcelable, boolean isReplace);
}
