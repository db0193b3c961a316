/*
 * getArtworkPath hands the lookup to CoverLookup. loadArtwork reads the picture's size first
 * without loading pixels, picks a power-of-two sample size from MAX_SIZE, then decodes the picture
 * at that reduced size.
 */
package lib.music.core.artwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.music.player.cover.CoverLookup;

/**
 * Album artwork for the home-screen widgets: the album's art file as the MediaStore lists it, and
 * the picture read from a file at a size a widget can carry.
 */
public final class ArtworkUtils {
    /** Longest side of a widget cover, in pixels: RemoteViews pass the bitmap across processes. */
    private static final int MAX_SIZE = 300;

    private ArtworkUtils() {
    }

    public static String getArtworkPath(Context context, long albumId) {
        return CoverLookup.findAlbumArtPath(context, albumId);
    }

    /** The picture at path, scaled down by powers of two to at most MAX_SIZE; null if unreadable. */
    public static Bitmap loadArtwork(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills in outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing file or a file that is not an image leaves the sizes unset at -1, so the
        // method returns null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Example: for a 1200 × 800 picture, 1200 is over 300 and 600 is over 300, but 300 is not,
        // so the sample size is 4 and the result is about 300 × 200.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // This second decode can still return null, for example if the file changes between the
        // two reads.
        return BitmapFactory.decodeFile(path, options);
    }
}
