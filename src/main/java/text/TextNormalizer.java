/*
 * Trims the text, decomposes it to Unicode NFD and deletes every combining mark, so "  Élan "
 * becomes "Elan"; letters with no decomposition, such as ø, stay as they are.
 */
package text;

import java.text.Normalizer;

/**
 * Text as the A-Z index files it: trimmed, accents taken off (e becomes e), so a title files under
 * its base letter. Null gives "".
 */
public final class TextNormalizer {
    private TextNormalizer() {
    }

    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text.trim(), Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}+", "");
    }
}
