/*
 * LiveData Observer that forwards each value to a Kotlin Function1. It also implements
 * FunctionAdapter, so two wrappers around equal functions compare and hash as equal.
 */
package app.ui.storage;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

final class ChangeObserver implements Observer, kotlin.jvm.internal.FunctionAdapter {
    private final Function1 function;

    ChangeObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final kotlin.Function getFunctionDelegate() {
        return this.function;
    }

    /**
     * Equality depends only on the delegate, so any Observer that is also a FunctionAdapter with
     * an equal function matches, even if it is a different class.
     */
    public final boolean equals(Object object) {
        if ((object instanceof Observer) && (object instanceof kotlin.jvm.internal.FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter) object).getFunctionDelegate());
        }
        return false;
    }

    public final int hashCode() {
        // Hashes the delegate so that the hash stays consistent with equals.
        return getFunctionDelegate().hashCode();
    }
}
