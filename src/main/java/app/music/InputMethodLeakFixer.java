/*
 * Uses reflection to null out the input method manager's references to views that belong to a
 * given context, so the manager no longer points at that context's views.
 */
package app.music;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public abstract class InputMethodLeakFixer {
    public static void clearInputMethodViews(Context context) {
        if (context == null) return;

        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;

        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};

        for (String fieldName : fieldNames) {
            try {
                // Fields are looked up by name on the manager's runtime class. When one is absent
                // or inaccessible, the exception is printed and the loop moves on to the next
                // name.
                Field field = inputMethodManager.getClass().getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                Object views = field.get(inputMethodManager);
                // Null or non-View values are skipped without ending the loop.
                if (views != null && views instanceof View) {
                    // 只清理属于这个 context 的 view
                    if (((View) views).getContext() == context) {
                        field.set(inputMethodManager, null);
                    } else {
                        // 任意一个不匹配就放弃清理
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
