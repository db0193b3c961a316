package app.ui.storage;

import androidx.lifecycle.J_2;

import dd.l_2;

import ed.t_2;

/**
 * Observer wrapping a function so two wrappers of the same function compare and hash equal.
 */
final class ChangeObserver implements J_2, ed.n_2 {
    private final l_2 function;

    ChangeObserver(l_2 function) {
        t_2.g(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final Pc.i_2 b() {
        return this.function;
    }

    /**
     * Equal only to objects that are both observers and function holders, comparing the wrapped
     * functions.
     */
    public final boolean equals(Object object) {
        if ((object instanceof J_2) && (object instanceof ed.n_2)) {
            return t_2.b(b(), ((ed.n_2) object).b());
        }
        return false;
    }

    public final int hashCode() {
        return b().hashCode();
    }
}
