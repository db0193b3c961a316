/*
 * Reads and writes one typed value in SharedPreferences, using the given name both as the
 * preferences file and as the key inside it. The runtime type of the passed value picks the typed
 * getter or setter. Writes go through an editor that EditorCompat finishes with the asynchronous
 * apply(), called through reflection when the method can be found.
 */
package app.skin.imageload;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract  class PreferenceStore {
    private abstract static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used; it is null only if the lookup throws
         * NoSuchMethodException.
         */
        private static final Method applyMethod = findApplyMethod();

        // Applies through the reflected method when available, otherwise calls apply() directly
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch(IllegalArgumentException e){
                // Ignore exceptions
            } catch(IllegalAccessException e){
                // Ignore exceptions
            } catch(InvocationTargetException e){
                // Silent exception handling
            }
            // Reached when no method was found or the reflective call threw, so apply() is still
            // called on the editor.
            editor.apply();
        }

        private static Method findApplyMethod() {
            try {
                var cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException noMethodError) {
                return null;
            }
        }
    }

    public static Object getPreference(Context context, String fileName, Object defaultData) {
        Object data = null;
        // A null context skips every lookup and returns null. So does a default of any type other
        // than the five handled: a Double default gives null, not the default.
        if (context != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            var sharedPreferences = context.getSharedPreferences(fileName, 0);
            if (defaultData instanceof String) {
                // The default's type must match the stored type, because SharedPreferences throws
                // ClassCastException when the key holds a value of another type.
                data = sharedPreferences.getString(fileName, (String) defaultData);
            } else if (defaultData instanceof Integer) {
                data = Integer.valueOf(sharedPreferences.getInt(fileName, ((Integer) defaultData).intValue()));
            } else if (defaultData instanceof Boolean) {
                data = Boolean.valueOf(sharedPreferences.getBoolean(fileName, ((Boolean) defaultData).booleanValue()));
            } else if (defaultData instanceof Float) {
                data = Float.valueOf(sharedPreferences.getFloat(fileName, ((Float) defaultData).floatValue()));
            } else if (defaultData instanceof Long) {
                data = Long.valueOf(sharedPreferences.getLong(fileName, ((Long) defaultData).longValue()));
            }
        }
        return data;
    }

    public static void putPreference(Context context, String fileName, Object defaultData) {
        // Needs a non-null context, since getSharedPreferences is called on it directly.
        SharedPreferences.Editor edit = context.getSharedPreferences(fileName, 0).edit();
        if (defaultData instanceof String) {
            edit.putString(fileName, (String) defaultData);
        } else if (defaultData instanceof Integer) {
            edit.putInt(fileName, ((Integer) defaultData).intValue());
        } else if (defaultData instanceof Boolean) {
            edit.putBoolean(fileName, ((Boolean) defaultData).booleanValue());
        } else if (defaultData instanceof Float) {
            edit.putFloat(fileName, ((Float) defaultData).floatValue());
        } else if (defaultData instanceof Long) {
            edit.putLong(fileName, ((Long) defaultData).longValue());
        } else {
            // Any other type is stored in its string form: a Double 1.5 becomes "1.5", which
            // getPreference reads back only with a String default.
            edit.putString(fileName, defaultData.toString());
        }
        EditorCompat.applyEditor(edit);
    }
}
