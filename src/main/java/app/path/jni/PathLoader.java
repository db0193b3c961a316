package app.path.jni;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PathLoader {
   private static final PathLoader.ConstructorTag sentinel;

   // Loads the native path library when the class is first initialized.
   static {
      sentinel = new PathLoader.ConstructorTag(null);
      System.loadLibrary("androidx.graphics.path");
   }

   private static final class ConstructorTag {
      private ConstructorTag() {
      }

      /**
       * The marker argument is ignored. This overload only forwards to the private no-argument
       * constructor.
       */
      public ConstructorTag(DefaultConstructorMarker marker) {
         this();
      }
   }
}
