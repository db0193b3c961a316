/*
 * Shows a CardDialogFragment as a child dialog of a host fragment, unless one with the same tag is
 * already there, and hands it to an optional callback once its view is created.
 */
package callbacks;

import app.dialog.CardDialogFragment;

import kotlin.Unit;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentCallbacks {
    public static final CardDialogFragment attachCallback(CardDialogFragment fragmentToAttach, Fragment fragment, Function1 function1) {
        Intrinsics.checkNotNullParameter(fragmentToAttach, "<this>");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // The dialog's class name is the tag, so a child already holding it blocks a second show;
        // a host that is not added or not visible also gets the dialog back unshown, with no
        // listener set.
        if (fragment.isAdded() && fragment.isVisible() && fragment.getChildFragmentManager().findFragmentByTag(fragmentToAttach.getClass().getName()) == null) {
            fragmentToAttach.show(fragment.getChildFragmentManager(), fragmentToAttach.getClass().getName());
            fragmentToAttach.setOnViewCreatedListener(it -> attachCallback$lambda$1$lambda$0(function1, fragmentToAttach, (CardDialogFragment) it));
        }
        return fragmentToAttach;
    }

    private static final Unit attachCallback$lambda$1$lambda$0(Function1 function1, CardDialogFragment cardDialogFragment, CardDialogFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "it");
        if (function1 != null) {
            // Passes the captured dialog rather than the listener's argument.
            function1.invoke(cardDialogFragment);
        }
        return Unit.INSTANCE;
    }
}
