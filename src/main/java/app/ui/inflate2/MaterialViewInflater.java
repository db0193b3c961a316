/*
 * Swaps five Material Components widget class names met during view creation for skinnable
 * subclasses built with the same context and attributes. Any name outside the
 * com.google.android.material prefix returns null at once, and the switch then needs an exact,
 * case-sensitive match of the fully qualified name. A Material class that is not listed therefore
 * also returns null, which leaves its creation to whatever code called this factory.
 */
package app.ui.inflate2;

import app.skin4.SkinFactory;

import app.skin.widget.SkinBottomNavigationView;
import app.skin.widget.SkinMaterialCardView;
import app.skin.widget.SkinMaterialTextView;
import app.skin.widget.SkinMaterialToolbar;
import app.skin.widget.SkinNavigationView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class MaterialViewInflater implements SkinFactory {
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        // The false argument makes the prefix test case-sensitive.
        if (!StringsKt.startsWith(name, "com.google.android.material", false)) {
            return null;
        }
        switch (name) {
            case "com.google.android.material.textview.MaterialTextView":
                return new SkinMaterialTextView(context, attrs, 0, 4, null);
            case "com.google.android.material.card.MaterialCardView":
                return new SkinMaterialCardView(context, attrs, 0, 4, null);
            case "com.google.android.material.navigation.NavigationView":
                return new SkinNavigationView(context, attrs, 0, 4, null);
            case "com.google.android.material.bottomnavigation.BottomNavigationView":
                return new SkinBottomNavigationView(context, attrs, 0, 4, null);
            case "com.google.android.material.appbar.MaterialToolbar":
                return new SkinMaterialToolbar(context, attrs, 0, 4, null);
            default:
                return null;
        }
    }
}
