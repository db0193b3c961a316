/*
 * Maps song, album and artist ids to cover paths through MusicOperations, passing kind 0 with song
 * ids, 3 with album ids and 2 with artist ids. The same kinds are used when clearing covers. A
 * null context yields a null path, or no action for the clear methods. setMusicCover is the only
 * method that writes through CoverCache instead of MusicOperations.
 */
package app.music;

import android.content.Context;

import cover.CoverCache;
import media.CoverKind;
import app.model.Music;
import app.operations.MusicOperations;

/**
 * Static facade; getCoverUri gives an artist's cover (getThumbnailPath, kind 2), unlike
 * UriHelper.getCoverUri, which gives an album's.
 */
public abstract class MusicUriHelper {
   public static final UriHelper helper = new UriHelper();
   /**
    * This field and the next two alias the same UriHelper as helper, so all four refer to one
    * object.
    */
   public static final UriHelper instance = helper;
   public static final UriHelper INSTANCE = helper;
   public static final UriHelper Companion = helper;

   public static final String getCoverUri(Context context, long artistId) {
      return MusicUriHelper.helper.getThumbnailPath(context, artistId);
   }

   public static final void setMusicCover(Context context, Music music, String coverUrl) {
      MusicUriHelper.helper.setMusicCover(context, music, coverUrl);
   }

   public static final class UriHelper {
      private UriHelper() {
      }

      public final String getCoverUri(Context context, long albumId) {
         // The album id is passed as both the first id and the album id.
         return context != null ? MusicOperations.getCoverPath(context, albumId, albumId, 3) : null;
      }

      /** A song's cover under the name the list adapters use (same as getMusicCoverPath). */
      public final String getMusicUri(Context context, Music music) {
         return getMusicCoverPath(context, music);
      }

      /** The album cover a row falls back to when its song has none (same as getCoverUri). */
      public final String getFallbackUri(Context context, long albumId) {
         return getCoverUri(context, albumId);
      }

      public final String getThumbnailPath(Context context, long artistId) {
         return context != null ? MusicOperations.getThumbnailPath(context, artistId, 2) : null;
      }

      public final String getCoverPathByIds(Context context, long musicId, long albumId) {
         return context != null ? MusicOperations.getCoverPath(context, musicId, albumId, 0) : null;
      }

      public final String getMusicCoverPath(Context context, Music music) {
         // The context is checked but music is not, so a null music throws whenever the context is
         // non-null.
         return context != null ? MusicOperations.getCoverPath(context, music.getMusicId(), music.getAlbumId(), 0) : null;
      }

      public final void clearAlbumCover(Context context, long albumId) {
         if (context != null) {
            MusicOperations.clearCover(context, albumId, 3);
         }
      }

      public final void clearArtistCover(Context context, long artistId) {
         if (context != null) {
            MusicOperations.clearCover(context, artistId, 2);
         }
      }

      public final void clearMusicCover(Context context, Music music) {
         if (context != null && music != null) {
            // Only the song id is passed; the album id plays no part in clearing a song's cover.
            MusicOperations.clearCover(context, music.getMusicId(), 0);
         }
      }

      public final void setMusicCover(Context context, Music music, String coverUrl) {
         // Neither the context nor the music is checked for null here, unlike the other methods;
         // the cover is written to CoverCache under CoverKind type 0 for the song's id.
         CoverCache.getInstance(context).setCover(CoverKind.instance.type(0), music.getMusicId(), coverUrl);
      }
   }
}
