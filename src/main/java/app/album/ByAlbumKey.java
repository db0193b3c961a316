/*
 * Orders albums by name from A to Z. Each name is lowercased with the default locale and passed
 * through Normalizer.normalize, and the two results are compared with compareValues, so "abba" and
 * "ABBA" are compared in the same lowercase form.
 */
package app.album;

import kotlin.jvm.internal.Intrinsics;

import entity.Album;

import helper.Normalizer;

import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator class to help when sorting by album key (A->Z)
 */
public final class ByAlbumKey implements Comparator<Album> {

    @Override
    public final int compare(Album usAlbum, Album themAlbum) {
        String usA = usAlbum.getAlbumName();
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        String lowerCase = usA.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        usA = Normalizer.normalize(lowerCase);
        String themA = themAlbum.getAlbumName();
        Locale locale2 = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale2, "getDefault(...)");
        String lowerCase2 = themA.toLowerCase(locale2);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
        // themA is normalized inside the return statement, so both sides go through the same
        // lowercase-then-normalize steps.
        themA = lowerCase2;
        return kotlin.comparisons.ComparisonsKt.compareValues(usA, Normalizer.normalize(themA));
    }
}
