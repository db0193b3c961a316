/*
 * download calls onStart on the caller's thread, then a new worker thread builds the query,
 * fetches the search page through read, takes the first IMAGE_URL match and hands it to save,
 * which writes the picture under the covers folder. Every failure along the way is caught and
 * printed, leaving the empty path and -1, and the outcome is always posted to the main looper.
 */
package app.cover;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.Music;
import lib.media.music.R;

/**
 * Fetches a cover for a song that has none: searches the image search site (the "artwork_server"
 * setting, by default the stand-in on this machine) for "artist album" (or the title), downloads the
 * first picture into the app's files (covers/&lt;song id&gt;.jpg) and reports the file's path with
 * where = 1, or "" with where = -1 when nothing was found. The result is delivered on the main thread.
 */
public final class AlbumCoverDownloader {

    public interface DownloadListener {
        void onStart();

        void onResult(String path, int where);
    }

    /**
     * Captures text starting with http that follows an HTML-escaped murl key and ends before the
     * next ampersand, so an address containing an ampersand is cut short there.
     */
    private static final Pattern IMAGE_URL = Pattern.compile("murl&quot;:&quot;(http[^&]+?)&quot;");

    private AlbumCoverDownloader() {
    }

    public static void download(Context context, Music music, DownloadListener listener) {
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            String path = "";
            int where = -1;
            try {
                // With a null album the title stands in: artist A, no album, title T gives the
                // query A T.
                String query = music.getArtistName() + " " + (music.getAlbumName() != null ? music.getAlbumName() : music.getTitle());
                // trim drops edge spaces before Uri.encode escapes the rest, such as inner spaces.
                String page = read(server(appContext) + "/images/search?q=" + Uri.encode(query.trim()));
                Matcher matcher = IMAGE_URL.matcher(page);
                if (matcher.find()) {
                    File dir = new File(appContext.getFilesDir(), "covers");
                    // If the folder neither exists nor can be made, no download happens and the
                    // result stays empty with -1.
                    if (dir.isDirectory() || dir.mkdirs()) {
                        // Named by song id, so a later download for the same song replaces this
                        // file.
                        File file = new File(dir, music.getMusicId() + ".jpg");
                        save(matcher.group(1), file);
                        path = file.getAbsolutePath();
                        where = 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String result = path;
            final int source = where;
            main.post(() -> listener.onResult(result, source));
        }, "AlbumCoverDownloader").start();
    }

    /** The image search site: the "artwork_server" setting, by default the stand-in on this machine. */
    public static String server(Context context) {
        String address = context.getString(R.string.b5_artwork_server_url);
        // The stored setting wins; getString returns the resource default when the key is absent.
        address = context.getSharedPreferences("preferences_settings", Context.MODE_PRIVATE).getString("artwork_server", address);
        // Only one trailing slash is dropped, so appending /images/search gives a single slash.
        return address.endsWith("/") ? address.substring(0, address.length() - 1) : address;
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 13)");
        return connection;
    }

    private static String read(String url) throws Exception {
        HttpURLConnection connection = open(url);
        try (InputStream in = connection.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The whole page is decoded as UTF-8, whatever charset the server names.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The picture is written beside the cover and then renamed onto it, so a second download of the
     * same song's cover never empties a cover that is already in use.
     */
    private static void save(String url, File file) throws Exception {
        HttpURLConnection connection = open(url);
        // The part file sits in the target folder, so renameTo stays within one file system, and
        // createTempFile gives each download its own name.
        File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A failed transfer leaves no part file; the rethrow reaches download's catch.
            part.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("cannot store " + file);
        }
    }
}
