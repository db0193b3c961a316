/*
 * Static entry points for reading songs, albums, artists, playlists and genres from a Context.
 * Most delegate to MusicLoader, which returns a new empty list or a blank model object when the
 * context is null and otherwise calls MusicOperations. The two genre methods call MusicOperations
 * directly, without that null guard. getMusicWithMetadata and getQueueMusic start from the
 * favorites list and reorder it, one by listening ranks from ListeningRepository and the other by
 * the ids stored in PlaylistStore.
 */
package app.music;

import android.content.Context;

import app.database.ListeningRepository;
import app.model.Album2;
import app.model.ArtistItem;
import app.model.Music;
import playlist.PlaylistStore;
import app.operations.MusicOperations;
import app.entity.ListeningNumber;

import java.util.ArrayList;
import java.util.List;

public abstract class MusicQueries {
   /**
    * Single loader instance; MusicLoader's constructor is private.
    */
   public static final MusicLoader loader = new MusicLoader();

   public static final List getAllMusic(Context c) {
      return loader.getAllMusic(c);
   }

   public static final List getGenres(Context c) {
      // No null check here, unlike the loader-backed methods; the context goes straight to
      // MusicOperations.
      return MusicOperations.getGenres(c);
   }

   public static final List getGenreSongs(Context c, long genreId) {
      return MusicOperations.getGenreSongs(c, genreId);
   }

   public static final List getMusicByArtistId(Context c, long artistId) {
      return loader.getMusicByArtistId(c, artistId);
   }

   public static final List getPlaylists(Context c) {
      return loader.getPlaylists(c);
   }

   public static final List getPlaylistMusic(Context c, long playlistId) {
      return loader.getPlaylistMusic(c, playlistId);
   }

   public static final List getMusicByName(Context c, String name) {
      return loader.getMusicByName(c, name);
   }

   public static final List getMusicByPath(Context c, String path) {
      return loader.getMusicByPath(c, path);
   }

   public static final List getAlbums(Context c) {
      return loader.getAlbums(c);
   }

   public static final List getArtists(Context c) {
      return loader.getArtists(c);
   }

   public static final List getMusicByAlbumId(Context c, long albumId) {
      return loader.getMusicByAlbumId(c, albumId);
   }

   public static final Music getMusicById(Context c, long id) {
      return loader.getMusicById(c, id);
   }

   public static final List getRecentMusic(Context c) {
      return loader.getRecentMusic(c);
   }

   public static final List getFavoriteMusic(Context c) {
      return loader.getFavoriteMusic(c);
   }

   public static final List getMusicWithMetadata(Context context) {
      return loader.getMusicWithMetadata(context);
   }

   public static final List getQueueMusic(Context context) {
      return loader.getQueueMusic(context);
   }

   public static final class MusicLoader {
      private MusicLoader() {
      }

      /**
       * Returns an Album2 taken from MusicOperations.getAlbumDetail; a null context yields a
       * freshly constructed, empty Album2.
       */
      public Album2 getMusicDetail(Context c, long id) {
         return (Album2)(c != null ? MusicOperations.getAlbumDetail(c, id) : new Album2());
      }

      /**
       * A null context gives a fresh mutable ArrayList on each call rather than null, so callers
       * can iterate without checks.
       */
      public List getAllMusic(Context c) {
         List result;
         if (c != null) {
            result = MusicOperations.getAllMusic(c);
         } else {
            result = new ArrayList();
         }

         return result;
      }

      public List getMusicByArtistId(Context c, long artistId) {
         List result;
         if (c != null) {
            result = MusicOperations.getMusicByArtistId(c, artistId);
         } else {
            result = new ArrayList();
         }

         return result;
      }

      public ArtistItem getArtistDetail(Context c, long artistId) {
         // A null context yields a newly constructed ArrayItem-free ArtistItem rather than null.
         return (ArtistItem)(c != null ? MusicOperations.getArtistDetail(c, artistId) : new ArtistItem());
      }

      public List getPlaylists(Context c) {
         List result;
         if (c != null) {
            result = MusicOperations.getPlaylists(c);
         } else {
            result = new ArrayList();
         }

         return result;
      }

      public List getPlaylistMusic(Context c, long playlistId) {
         List result;
         if (c != null) {
            result = MusicOperations.getPlaylistMusic(c, playlistId);
         } else {
            result = new ArrayList();
         }

         return result;
      }

      public List getMusicByName(Context c, String name) {
         List result;
         if (c != null) {
            result = MusicOperations.getMusicByName(c, name);
         } else {
            result = new ArrayList();
         }

         return result;
      }

      public List getMusicByPath(Context c, String path) {
         List result;
         if (c != null) {
            result = MusicOperations.getMusicByPath(c, path);
         } else {
            result = new ArrayList();
         }

         return result;
      }

      public List getAlbums(Context c) {
         List result;
         if (c != null) {
            result = MusicOperations.getAlbums(c);
         } else {
            result = new ArrayList();
         }

         return result;
      }

      public List getArtists(Context c) {
         List result;
         if (c != null) {
            result = MusicOperations.getArtists(c);
         } else {
            result = new ArrayList();
         }

         return result;
      }

      public List getMusicByAlbumId(Context c, long albumId) {
         List result;
         if (c != null) {
            result = MusicOperations.getMusicByAlbumId(c, albumId);
         } else {
            result = new ArrayList();
         }

         return result;
      }

      public Music getMusicById(Context c, long id) {
         // With a null context this returns a blank Music, so callers cannot use a null check to
         // detect a missing song.
         return (Music)(c != null ? MusicOperations.getMusicById(c, id) : new Music());
      }

      public List getRecentMusic(Context c) {
         List result;
         if (c != null) {
            result = MusicOperations.getRecentMusic(c);
         } else {
            result = new ArrayList();
         }

         return result;
      }

      public List getFavoriteMusic(Context c) {
         List result;
         if (c != null) {
            result = MusicOperations.getFavoriteMusic(c);
         } else {
            result = new ArrayList();
         }

         return result;
      }

      // Favorite music in listening-rank order, each entry carrying its rank's sort index.
      public List getMusicWithMetadata(Context context) {
         if (context != null) {
            // Uses the static loader field, which is the same instance as this one.
            List favorites = loader.getFavoriteMusic(context);
            List musicList = new ArrayList();

            try {
               ListeningRepository repository = new ListeningRepository(context);
               if (repository.getInstance(context) != null) {
                  // The outer loop runs over ranks, so output follows rank order; a rank without a
                  // matching favorite is skipped, and favorites without a rank are dropped. For
                  // example, ranks for ids 7 and 3 with favorites 3, 5 and 7 give [7, 3].
                  for (ListeningNumber rank : (List<ListeningNumber>) repository.getInstance(context).getListeningRanks()) {
                     for (Music music : (List<Music>) favorites) {
                        if (music.getMusicId() == rank.getMusicId()) {
                           // This mutates the Music object taken from the favorites list; if two
                           // ranks share an id, the same object is added twice and keeps the later
                           // sort index.
                           music.setSortIndex(rank.getSortIndex());
                           musicList.add(music);
                           break;
                        }
                     }
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            return musicList;
         }

         return new ArrayList();
      }

      // Favorite music whose ids appear in the stored playlist, in playlist order.
      public List getQueueMusic(Context context) {
         if (context != null) {
            List favorites = loader.getFavoriteMusic(context);
            List musicList = new ArrayList();

            try {
               PlaylistStore playlistStore = new PlaylistStore(context);
               if (playlistStore.getPlaylist(context) != null) {
                  // Each playlist id is matched against favorites in turn; repeated ids repeat the
                  // same Music object, so ids 9, 2, 9 give [9, 2, 9], and ids with no favorite are
                  // skipped.
                  long[] musicIds = playlistStore.getPlaylist(context).getMusicIds();
                  if (musicIds != null) {
                     for (long musicId : musicIds) {
                        for (Music music : (List<Music>) favorites) {
                           if (music.getMusicId() == musicId) {
                              musicList.add(music);
                              break;
                           }
                        }
                     }
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            return musicList;
         }

         return new ArrayList();
      }
   }
}
