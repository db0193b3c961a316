/*
 * Builds a content URI for one MediaStore video by appending its row id to the external video
 * content URI. For example, id 42 gives that base URI ending in "/42".
 */
package app.platform;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;

public final class VideoUriHelper {
   public static final VideoUriHelper INSTANCE = new VideoUriHelper();

   private VideoUriHelper() {
   }

   public final Uri getVideoUri(long id) {
      Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
      Intrinsics.checkNotNullExpressionValue(uri, "withAppendedId(MediaStor\u2026EXTERNAL_CONTENT_URI, id)");
      return uri;
   }
}
