/*
 * Immutable pairing of a tag string with a work spec id. Both are checked non-null on construction
 * and are exposed only through getters.
 */
package app.work.storage;

import kotlin.jvm.internal.Intrinsics;

public final class WorkTag {
   private final String tag;
   private final String workSpecId;

   public WorkTag(String tag, String workSpecId) {
      super();
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
      this.tag = tag;
      this.workSpecId = workSpecId;
   }

   public final String getTag() {
      return this.tag;
   }

   public final String getWorkSpecId() {
      return this.workSpecId;
   }
}
