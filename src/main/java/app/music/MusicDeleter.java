/*
 * Forwards delete requests, either a list of ids or a single id, to MusicOperations, but only when
 * the host object is an Activity or an androidx Fragment. Any other host, null included, is logged
 * as a warning, MusicOperations is not called and the listener is never invoked. The single
 * Deleter is reached through the static field.
 */
package app.music;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.logging.Logger;
import media.delete.MusicDeleteHelper;
import app.operations.MusicOperations;

import java.util.List;

public abstract class MusicDeleter {
   public static final Deleter deleter = new Deleter();

   public static final class Deleter {
      private Deleter() {
      }

      /**
       * The Activity and Fragment branches make the same call; the instanceof checks only decide
       * whether the delete happens at all.
       */
      public void deleteMusic(Object any, List ids, MusicDeleteHelper.OperationListener deleteMusicListener) {
         if (any instanceof Activity) {
            MusicOperations.deleteMusic(any, ids, deleteMusicListener);
         } else if (any instanceof Fragment) {
            MusicOperations.deleteMusic(any, ids, deleteMusicListener);
         } else {
            Logger.warn("any is not Activity or Fragment!");
         }

      }

      /**
       * Single-id form of deleteMusic, with the same host checks and the same warning for any
       * other object.
       */
      public void deleteMusicById(Object any, long id, MusicDeleteHelper.OperationListener deleteMusicListener) {
         if (any instanceof Activity) {
            MusicOperations.deleteMusicById(any, id, deleteMusicListener);
         } else if (any instanceof Fragment) {
            MusicOperations.deleteMusicById(any, id, deleteMusicListener);
         } else {
            Logger.warn("any is not Activity or Fragment!");
         }

      }
   }
}
