/*
 * Turns a VIEW intent with a content, file or http uri into a bundle, then, on a background
 * thread, maps that uri to a file path and queries MediaStore audio rows whose path matches
 * exactly. IntentParser.bundleFromIntent stores the uri string under "bundle_intent_music_key",
 * which identify reads back. startIdentify interrupts the previous worker and starts a new one
 * that runs identify and then queryMusicByPath. queryMusicByPath hands the built Music list to the
 * listener, on that worker thread, only when at least one row matched. The bundle field is set and
 * read only through setBundle and getBundle and is cleared by cancel; startIdentify does not use
 * it.
 */
package app.music;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.logging.Logger;
import app.model.Music;

import java.util.ArrayList;
import java.util.List;

public final class IntentMusicResolver {
   /**
    * Shared parser; IntentParser's constructor is private, so this field holds its only instance.
    */
   public static final IntentParser parser = new IntentParser();
   /**
    * Held only for callers through setBundle and getBundle; startIdentify receives its bundle as
    * an argument and never writes this field.
    */
   private Bundle bundle;
   /**
    * The worker most recently started by startIdentify; both startIdentify and cancel interrupt
    * it, and neither resets it to null.
    */
   private Thread thread;
   /**
    * Receives results from queryMusicByPath; when null, the matches are built and then dropped.
    */
   private IdentifyPlayListener listener;

   public IntentMusicResolver(IdentifyPlayListener deleteListener) {
      this.listener = deleteListener;
   }

   // Resolves the file path behind the bundled uri and looks the music up by that path.
   private static void identify(Bundle bundle, Context context, IntentMusicResolver resolver) {
      // A null bundle, which bundleFromIntent returns for unsupported intents, ends the lookup
      // with no callback.
      if (bundle == null) {
         return;
      }

      try {
         Uri uri = Uri.parse(bundle.getString("bundle_intent_music_key"));
         String path = null;
         // TextUtils.equals accepts a null scheme, so a scheme-less or http uri matches neither
         // branch and leaves path null for the fallback below.
         if (TextUtils.equals(uri.getScheme(), "content")) {
            Cursor cursor = null;
            try {
               if (context != null) {
                  ContentResolver contentResolver = context.getContentResolver();
                  if (contentResolver != null) {
                     // Only "_data" is requested; a provider without that column yields index -1,
                     // and path stays null.
                     cursor = contentResolver.query(uri, new String[]{"_data"}, null, null, null);
                  }
               }

               if (cursor != null) {
                  int columnIndex;
                  // columnIndex is assigned only after moveToFirst succeeds, so an empty cursor
                  // never reaches getString.
                  if (!cursor.isClosed() && cursor.moveToFirst()
                          && (columnIndex = cursor.getColumnIndex("_data")) >= 0) {
                     path = cursor.getString(columnIndex);
                  }
               }
            } catch (Exception e) {
               // A failed content lookup is logged but not rethrown, so the external_files
               // fallback and the path query still run with a null path.
               Logger.error(e);
               e.printStackTrace();
            } finally {
               // Runs on both success and failure, so the cursor is released even when the query
               // throws.
               if (cursor != null) {
                  cursor.close();
               }
            }
         } else if (TextUtils.equals(uri.getScheme(), "file")) {
            path = uri.getPath();
         }

         // Paths exposed under "/external_files" are mapped back onto external storage.
         if (path == null) {
            String uriPath = uri.getPath();
            if (uriPath != null && uriPath.startsWith("/external_files")) {
               String externalPath = null;
               String rawPath = uri.getPath();
               if (rawPath != null) {
                  String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                  // String.replace swaps every occurrence of "/external_files", not only the
                  // leading one.
                  externalPath = rawPath.replace("/external_files", absolutePath);
               }
               path = externalPath;
            }
         }

         // Called even when path is still null; the query then matches nothing, so no callback
         // follows.
         resolver.queryMusicByPath(context, path);
      } catch (Exception e) {
         Logger.error(e);
         e.printStackTrace();
      }
   }

   /**
    * Builds one Music per MediaStore external audio row whose "_data" equals the path; any
    * exception discards the whole list and skips the callback.
    */
   private final void queryMusicByPath(Context context, String fileFullPath) {
      final String selection = "_data=?";
      // A missing path is bound as the text "null", which matches no file.
      final String[] selectionArgs = new String[]{String.valueOf(fileFullPath)};
      Cursor cursor = null;

      try {
         if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
               // The path is bound through "?" in the selection, so it is matched as a literal
               // value.
               cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "artist", "album", "duration", "track", "artist_id", "album_id", "_data"}, selection, selectionArgs, (String)null);
            }
         }

         if (cursor != null) {
            int length = cursor.getCount();
            List musicList = new ArrayList();

            // The loop runs getCount times; the first moveToNext moves the cursor from before the
            // first row onto row 0.
            for(int i = 0; i < length; ++i) {
               cursor.moveToNext();
               Music music = new Music();
               // getColumnIndexOrThrow throws when a column is absent, and the catch below then
               // drops every row built so far.
               long audioId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
               String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
               String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
               String album = cursor.getString(cursor.getColumnIndexOrThrow("album"));
               // The parser returns title, album and artist at indexes 0, 1 and 2, the same order
               // the arguments are given in.
               String[] parts = MusicNameParser.instance.parse(audioId, title, album, artist);
               title = parts[0];
               album = parts[1];
               artist = parts[2];
               int duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
               long artistId = cursor.getLong(cursor.getColumnIndexOrThrow("artist_id"));
               long albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
               String dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
               music.setId(audioId);
               music.setArtistId(artistId);
               music.setAlbumId(albumId);
               music.setDuration(duration);
               music.setTitle(title);
               music.setArtistName(artist);
               music.setPath(dataPath);
               music.setAlbumName(album);
               music.setPath(dataPath);
               musicList.add(music);
            }

            // No callback is made for zero matches, so the listener sees only non-empty lists and
            // cannot tell "no match" from a failed query.
            if (musicList.size() > 0) {
               IdentifyPlayListener identifyListener = this.listener;
               if (identifyListener != null) {
                  // Invoked on the worker thread started by startIdentify, not on the caller's
                  // thread.
                  identifyListener.onIdentifyPlay(musicList);
               }
            }
         }
      } catch (Exception e) {
         Logger.error(e);
         e.printStackTrace();
      } finally {
         if (cursor != null) {
            cursor.close();
         }

      }

   }

   public final Bundle getBundle() {
      return this.bundle;
   }

   /**
    * Interrupts the worker only if its interrupt flag is not already set, then clears the stored
    * bundle; the thread field still refers to the old worker.
    */
   public final void cancel() {
      Thread current = this.thread;
      if (current != null && !current.isInterrupted()) {
         Thread running = this.thread;
         if (running != null) {
            running.interrupt();
         }
      }

      this.bundle = null;
   }

   /**
    * Each call replaces the previous worker after interrupting it; the bundle and context are
    * captured by the new thread's lambda.
    */
   public final void startIdentify(Context context, Bundle bundle) {
      Thread current = this.thread;
      if (current != null && !current.isInterrupted()) {
         Thread running = this.thread;
         if (running != null) {
            running.interrupt();
         }
      }

      // The instance is captured under a local name so that the static identify can call back into
      // queryMusicByPath on this resolver.
      IntentMusicResolver resolver = this;
      (this.thread = new Thread(() -> identify(bundle, context, resolver))).start();
   }

   public final void setBundle(Bundle bundle) {
      this.bundle = bundle;
   }

   public static final class IntentParser {
      private IntentParser() {
      }

      /**
       * Returns a bundle only for ACTION_VIEW intents that carry data and whose scheme is exactly
       * "content", "file" or "http"; for example, an "https" uri yields null.
       */
      public Bundle bundleFromIntent(Intent intent) {
         if (intent != null && intent.getData() != null && "android.intent.action.VIEW".equals(intent.getAction())) {
            String scheme = intent.getScheme();
            if ("content".equals(scheme) || "file".equals(scheme) || "http".equals(scheme)) {
               Bundle bundle = new Bundle();
               // Stored as the uri's string form, which identify parses back with Uri.parse.
               bundle.putString("bundle_intent_music_key", String.valueOf(intent.getData()));
               return bundle;
            }
         }

         return null;
      }
   }

   public interface IdentifyPlayListener {
      void onIdentifyPlay(List musicList);
   }
}
