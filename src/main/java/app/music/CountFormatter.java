/*
 * Builds localized count labels for the music library from string resources and a decimal count.
 * The static methods on the outer class delegate to one shared Companion instance, which does the
 * work; the companion, Companion and INSTANCE fields all point at that same object. Labels come in
 * three shapes: the count before a word ("N word"), a word followed directly by the count in
 * parentheses ("word(N)"), and the bare number. Every method that takes a Context returns an empty
 * string when it is null, before any resource is read.
 */
package app.music;

import android.content.Context;

import app.resources.StringIds;
import app.strings.StringRes;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public abstract class CountFormatter {

    public static final Companion companion = new Companion(null);
    /**
     * Aliases of companion, so code that reaches the Companion by either name shares the one
     * instance.
     */
    public static final Companion Companion = companion;
    public static final Companion INSTANCE = companion;

    public static final String formatParenthesizedCount(Context context, int count) {
        return companion.formatParenthesizedCount(context, count);
    }

    public static final String formatAlbumsCount(Context context, int count) {
        return companion.formatAlbumsCount(context, count);
    }

    public static final String formatArtistsCount(Context context, int count) {
        return companion.formatArtistsCount(context, count);
    }

    public static final String formatFoldersCount(Context context, int count) {
        return companion.formatFoldersCount(context, count);
    }

    // The count labels under the names the library screens call them by.

    public static final String formatCount(Context context, int count) {
        return companion.formatCount(context, count);
    }

    public static final String formatSongCount(Context context, int count) {
        return companion.formatSongCount(context, count);
    }

    /** A volume or gain level as a percentage, e.g. 40 gives "40%". */
    public static final String formatPercent(int percent) {
        // Plain concatenation with no range check: 0 gives "0%" and negatives keep their sign, so
        // -5 gives "-5%".
        return percent + "%";
    }

    public static final class Companion {

        /** "N tracks": a list's song count. */
        public final String formatCount(Context context, int n) {
            // Gives the same result as formatSongCount and formatTrackCount. All three go through
            // formatPrefixedCount, which always uses the tracks string and never switches to a
            // singular form, so 1 also reads as "1 " plus that string.
            return formatPrefixedCount(context, n);
        }

        public final String formatSongCount(Context context, int n) {
            return formatPrefixedCount(context, n);
        }

        public final String formatTrackCount(Context context, int n) {
            return formatPrefixedCount(context, n);
        }

        /** "N item(s)": the playlists tab's count. */
        public final String formatItemCount(Context context, int n) {
            // Unlike the three methods above, this path picks the singular item string for n of 1
            // or less and the plural one above 1.
            return formatPluralPrefixedCount(context, n);
        }

        /**
         * Public constructor taking an unused marker argument; it only delegates to the private
         * constructor, which is how the outer class creates its single instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Builds the pattern by appending the tracks string after "%1$d ", so n = 7 gives "7 "
         * followed by that string; String.format uses the default locale for the digits.
         */
        public final String formatPrefixedCount(Context context, int n) {
            if (context == null) return "";

            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String string = context.getString(StringIds.tracks);

            String result = String.format("%1$d " + string, Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
            Intrinsics.checkNotNullExpressionValue(result, "format(...)");
            return result;
        }

        public final String formatParenthesizedCount(Context context, int n) {
            if (context == null) return "";

            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            int stringResId = StringRes.songs;
            String string = context.getString(stringResId);

            // The count is appended with no space, so a label L and n = 12 give "L(12)".
            // formatAlbumsCount, formatArtistsCount, formatFoldersCount and formatGenresCount
            // repeat this shape with their own string.
            String result = String.format(string + "(%1$d)", Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
            Intrinsics.checkNotNullExpressionValue(result, "format(...)");
            return result;
        }

        public final String formatAlbumsCount(Context context, int n) {
            if (context == null) return "";

            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            int stringResId = StringRes.albums;
            String string = context.getString(stringResId);

            String result = String.format(string + "(%1$d)", Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
            Intrinsics.checkNotNullExpressionValue(result, "format(...)");
            return result;
        }

        public final String formatArtistsCount(Context context, int n) {
            if (context == null) return "";

            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            int stringResId = StringRes.artists;
            String string = context.getString(stringResId);

            String result = String.format(string + "(%1$d)", Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
            Intrinsics.checkNotNullExpressionValue(result, "format(...)");
            return result;
        }

        public final String formatFoldersCount(Context context, int n) {
            if (context == null) return "";

            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            int stringResId = StringRes.folders;
            String string = context.getString(stringResId);

            String result = String.format(string + "(%1$d)", Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
            Intrinsics.checkNotNullExpressionValue(result, "format(...)");
            return result;
        }

        /**
         * Needs no Context and never returns an empty string; n = 1234 gives "1234", with no
         * grouping separator.
         */
        public final String formatCount(int n) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;

            String result = String.format("%1$d", Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
            Intrinsics.checkNotNullExpressionValue(result, "format(...)");
            return result;
        }

        public final String formatPluralCount(Context context, int n) {
            if (context == null) return "";

            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            // Only n above 1 takes the plural resource. Counts of 0 and 1 and negative counts all
            // use the singular playlist string, so n = 0 gives the singular word followed by
            // "(0)".
            int stringResId = (n > 1) ? StringRes.playlists : StringRes.playlist;
            String string = context.getString(stringResId);

            String result = String.format(string + "(%1$d)", Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
            Intrinsics.checkNotNullExpressionValue(result, "format(...)");
            return result;
        }

        public final String formatSelectedCount(Context context, int n) {
            if (context == null) return "";

            String selectString = context.getString(StringRes.select);

            // The match is exact and case-sensitive: only when the select resource reads "Select"
            // is "ed" appended, so n = 3 gives "3 Selected". Any other translation is used as it
            // stands after the count, with no suffix.
            if (Intrinsics.areEqual(selectString, "Select")) {
                // Use "ed" suffix
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                String selectedWord = context.getString(StringRes.select);

                String result = String.format("%1$d " + selectedWord + "ed", Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
                Intrinsics.checkNotNullExpressionValue(result, "format(...)");
                return result;
            } else {
                // Simple format
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                String selectedWord = context.getString(StringRes.select);

                String result = String.format("%1$d " + selectedWord, Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
                Intrinsics.checkNotNullExpressionValue(result, "format(...)");
                return result;
            }
        }

        public final String formatGenresCount(Context context, int n) {
            if (context == null) return "";

            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            int stringResId = StringRes.genres;
            String string = context.getString(stringResId);

            String result = String.format(string + "(%1$d)", Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
            Intrinsics.checkNotNullExpressionValue(result, "format(...)");
            return result;
        }

        public final String formatPluralPrefixedCount(Context context, int n) {
            if (context == null) return "";

            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            // Uses the same threshold as formatPluralCount, n > 1, but puts the count first: n = 1
            // gives "1 " plus the singular item string, and n = 2 gives the plural.
            int stringResId = (n > 1) ? StringRes.items : StringRes.item;
            String string = context.getString(stringResId);

            String result = String.format("%1$d " + string, Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
            Intrinsics.checkNotNullExpressionValue(result, "format(...)");
            return result;
        }
    }
}
