/*
 * Looks up a media file in the MediaStore external audio or video table by its stored file path
 * and packs the columns into a MediaFileInfo. Each query method has the same shape: query with a
 * "_data = path" selection, then read only the first row by column position. When no row matches
 * or the query throws, it falls back to an info carrying just the file name and path with zeroed
 * numbers. The cursor is closed in finally on every path, including the early returns.
 */
package app.platform;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;

import media.MediaFileInfo;

public final class MediaInfoReader {
   public static final MediaInfoReader INSTANCE = new MediaInfoReader();
   /**
    * Read by index below: 0 is _id, 1 is _size and 2 is duration.
    */
   private static String[] VIDEO_PROJECTION = new String[]{"_id", "_size", "duration"};
   /**
    * Read by index below: 1 is album_id, 2 is artist, 3 is _size and 4 is duration. _id at 0 is
    * fetched but never read.
    */
   private static String[] AUDIO_PROJECTION = new String[]{"_id", "album_id", "artist", "_size", "duration"};

   private MediaInfoReader() {
   }

   public final MediaFileInfo queryAudioInfo(Context context, String filePath) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(filePath, "filePath");
      String selection = "_data=?";
      String[] selectionArgs = new String[]{filePath};
      Cursor cursor = null;

      try {
         cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AUDIO_PROJECTION, selection, selectionArgs, (String)null);
         // A null cursor returns null rather than the fallback info, so callers must handle both
         // outcomes.
         if (cursor == null) {
            return null;
         }

         cursor.moveToFirst();
         // moveToFirst on an empty cursor leaves it after the last row, so this check is what
         // detects that no row matched.
         if (!cursor.isAfterLast()) {
            long albumId = cursor.getLong(1);
            String artist = cursor.getString(2);
            String fileName = FilePathUtilsKt.getFileName(filePath);
            long size = cursor.getLong(3);
            long duration = cursor.getLong(4);
            String artistName = artist == null || artist.length() == 0 ? "<unknown>" : artist;
            return new MediaFileInfo(fileName, artistName, filePath, duration, size, albumId, (String)null, (String)null, 192, null);
         }

         return new MediaFileInfo(FilePathUtilsKt.getFileName(filePath), (String)null, filePath, 0L, 0L, 0L, (String)null, (String)null, 250, null);
      } catch (Exception e) {
         return new MediaFileInfo(FilePathUtilsKt.getFileName(filePath), (String)null, filePath, 0L, 0L, 0L, (String)null, (String)null, 250, null);
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
   }

   public final MediaFileInfo queryVideoInfo(Context context, String filePath) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(filePath, "filePath");
      String selection = "_data=?";
      String[] selectionArgs = new String[]{filePath};
      Cursor cursor = null;

      try {
         cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, selection, selectionArgs, (String)null);
         if (cursor == null) {
            return null;
         }

         cursor.moveToFirst();
         if (!cursor.isAfterLast()) {
            long id = cursor.getLong(0);
            String fileName = FilePathUtilsKt.getFileName(filePath);
            long size = cursor.getLong(1);
            long duration = cursor.getLong(2);
            // The video result also carries a content URI built from the row id; for example, id
            // 42 is appended to the external video content URI.
            String uri = VideoUriHelper.INSTANCE.getVideoUri(id).toString();
            return new MediaFileInfo(fileName, (String)null, filePath, duration, size, 0L, uri, (String)null, 162, null);
         }

         return new MediaFileInfo(FilePathUtilsKt.getFileName(filePath), (String)null, filePath, 0L, 0L, 0L, (String)null, (String)null, 250, null);
      } catch (Exception e) {
         return new MediaFileInfo(FilePathUtilsKt.getFileName(filePath), (String)null, filePath, 0L, 0L, 0L, (String)null, (String)null, 250, null);
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
   }
}
