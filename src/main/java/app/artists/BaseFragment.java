/*
 * An empty androidx Fragment subclass that ArtistsFragment extends; it adds no behavior of its
 * own.
 */
package app.artists;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

}
