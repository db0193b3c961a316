/*
 * Extension functions on FragmentManager that each run one transaction and commit it with
 * commitNow. That call applies the change synchronously before returning and cannot be put on the
 * back stack.
 */
package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Adds the fragment into the container under the tag and commits at once. */
fun FragmentManager.addFragment(containerId: Int, fragment: Fragment, tag: String) {
    beginTransaction().add(containerId, fragment, tag).commitNow()
}

fun FragmentManager.showFragment(fragment: Fragment) {
    beginTransaction().show(fragment).commitNow()
}

fun FragmentManager.hideFragment(fragment: Fragment) {
    beginTransaction().hide(fragment).commitNow()
}

fun FragmentManager.removeFragment(fragment: Fragment) {
    beginTransaction().remove(fragment).commitNow()
}

/** Removes the fragments found under these tags, if any. */
fun FragmentManager.removeFragments(vararg tags: String) {
    // Tags that match no fragment are skipped.
    val found = tags.mapNotNull { findFragmentByTag(it) }
    // Returns early when no tag matched, so no empty transaction is begun.
    if (found.isEmpty()) return
    val transaction = beginTransaction()
    // All matches are removed in a single transaction and a single synchronous commit.
    found.forEach { transaction.remove(it) }
    transaction.commitNow()
}
