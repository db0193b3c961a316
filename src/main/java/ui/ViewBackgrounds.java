/*
 * Sets a view's background from either a Drawable or an Integer resource id, through the shared
 * companion instance.
 */
package ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewBackgrounds {
    public static final Companion companion;

    static {
        companion = new Companion((DefaultConstructorMarker) null);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void setBackgroundRes(View view, Object res) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(res, "res");
            // A Drawable is applied as it is, while an Integer is treated as a resource id and
            // loaded by the view.
            if (res instanceof Drawable) {
                view.setBackground((Drawable) res);
            } else {
                // Any other type of res leaves the background unchanged and raises no error.
                if (res instanceof Integer) {
                    view.setBackgroundResource(((Number) res).intValue());
                }

            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
