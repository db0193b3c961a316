/*
 * Orders albums by name from Z to A. The lowercase-and-normalize steps match ByAlbumKey, but
 * compareValues receives the second album's name first, which reverses the order.
 */
package app.album;

import kotlin.jvm.internal.Intrinsics;

import entity.Album;

import helper.Normalizer;

import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator class to help when sorting by album key (Z->A)
 */
public final class ByAlbumKeyDesc implements Comparator <Album> {

    @Override
    public final int compare(Album usAlbum, Album themAlbum) {
        String themA = themAlbum.getAlbumName();
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        String lowerCase = themA.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        themA = Normalizer.normalize(lowerCase);
        String usA = usAlbum.getAlbumName();
        Locale locale2 = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale2, "getDefault(...)");
        String lowerCase2 = usA.toLowerCase(locale2);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
        // usA is normalized inside the return statement, so both names are treated alike before
        // comparing.
        usA = lowerCase2;
        return kotlin.comparisons.ComparisonsKt.compareValues(themA, Normalizer.normalize(usA));
    }
}
