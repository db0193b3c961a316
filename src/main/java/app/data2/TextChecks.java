/*
 * Exposes TextUtils2's emptiness test as one static call on a string.
 */
package app.data2;

import app.util.TextUtils2;

public abstract class TextChecks {

    public static boolean isEmptyText(String s) {
        return TextUtils2.isEmpty(s);
    }

}
