package app.album;

import ed.t_2;

import entity.Album;

import helper.Normalizer;

import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator class to help when sorting by album key (Z->A)
 */
public final class ByAlbumKeyDesc implements Comparator <Album> {

    /**
     * Same as ByAlbumKey with the operands swapped, which reverses the order to Z->A.
     */
    @Override
    public final int compare(Album usAlbum, Album themAlbum) {
        String themA = themAlbum.getAlbumName();
        Locale locale = Locale.getDefault();
        t_2.f(locale, "getDefault(...)");
        String lowerCase = themA.toLowerCase(locale);
        t_2.f(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        themA = Normalizer.normalize(lowerCase);
        String usA = usAlbum.getAlbumName();
        Locale locale2 = Locale.getDefault();
        t_2.f(locale2, "getDefault(...)");
        String lowerCase2 = usA.toLowerCase(locale2);
        t_2.f(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
        usA = lowerCase2;
        return Tc.a_2.d(themA, Normalizer.normalize(usA));
    }
}
