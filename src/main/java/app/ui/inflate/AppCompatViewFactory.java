package app.ui.inflate;

import app.skin2.SkinButton;
import app.skin2.SkinCheckBox;
import app.skin2.SkinEditText;
import app.skin2.SkinImageView;
import app.skin2.SkinLinearLayout;
import app.skin2.SkinRadioButton;
import app.skin2.SkinTextView;
import app.skin2.SkinSwitchCompat;

import app.skin4.SkinFactory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kotlin.text.StringsKt;

/**
 * Replaces AppCompat widgets with skin-aware subclasses while views are inflated. onCreateView
 * receives the tag name from the layout. If that name is the fully qualified name of one of eight
 * AppCompat widgets, it builds the matching Skin widget from the context and attributes, always
 * with the same trailing arguments. For every other name it returns null, so those views are
 * created without this factory.
 */
public final class AppCompatViewFactory implements SkinFactory {

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // This case-sensitive prefix check is a quick exit for framework and custom tags. Short
        // names such as "TextView" never match here.
        if (!StringsKt.startsWith(name, "androidx.appcompat.widget", false)) {
            return null;
        }
        switch (name) {
            case "androidx.appcompat.widget.AppCompatEditText":
                return new SkinEditText(context, attrs, 0, 4, null);
            case "androidx.appcompat.widget.AppCompatTextView":
                return new SkinTextView(context, attrs, 0, 4, null);
            case "androidx.appcompat.widget.AppCompatImageView":
                return new SkinImageView(context, attrs, 0, 4, null);
            case "androidx.appcompat.widget.AppCompatButton":
                return new SkinButton(context, attrs, 0, 4, null);
            case "androidx.appcompat.widget.LinearLayoutCompat":
                return new SkinLinearLayout(context, attrs, 0, 4, null);
            case "androidx.appcompat.widget.AppCompatRadioButton":
                return new SkinRadioButton(context, attrs, 0, 4, null);
            case "androidx.appcompat.widget.AppCompatCheckBox":
                return new SkinCheckBox(context, attrs, 0, 4, null);
            case "androidx.appcompat.widget.SwitchCompat":
                return new SkinSwitchCompat(context, attrs, 0, 4, null);
            // An androidx.appcompat.widget class that is not listed above, for example
            // AppCompatSpinner, still gets null.
            default:
                return null;
        }
    }
}
