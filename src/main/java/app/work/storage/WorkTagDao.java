/*
 * Storage interface linking tags to work spec ids, with a static helper that implements addTags
 * through insert.
 */
package app.work.storage;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Set;

public interface WorkTagDao {
   void insert(WorkTag entity);

   void deleteByWorkSpecId(String name);

   void addTags(String id, Set tags);

   List getTagsByWorkSpecId(String token);

   // Default implementation of addTags: inserts one WorkTag per tag.
   abstract class Helper {
      public static void addTags(WorkTagDao dao, String id, Set tags) {
         Intrinsics.checkNotNullParameter(id, "id");
         Intrinsics.checkNotNullParameter(tags, "tags");
         // An empty set inserts nothing. Each element is cast to String, so a non-string element
         // throws ClassCastException.
         for (String tag : (Set<String>) tags) {
            dao.insert(new WorkTag(tag, id));
         }
      }
   }
}
