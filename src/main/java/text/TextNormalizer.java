package text;

import java.text.Normalizer;

/**
 * Prepares a name for filing under an index letter: trimmed, with accents taken off the letters
 * ("Édith" files under E). Null gives "".
 */
public final class TextNormalizer {
    private TextNormalizer() {
    }

    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text.trim(), Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }
}
