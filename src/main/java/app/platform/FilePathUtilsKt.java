/*
 * Extracts the part of a path that follows its last platform separator.
 */
package app.platform;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;

public abstract class FilePathUtilsKt {
   public static final String getFileName(String filePath) {
      Intrinsics.checkNotNullParameter(filePath, "filePath");
      if (filePath.length() == 0) {
         return "";
      } else {
         String separator = File.separator;
         Intrinsics.checkNotNullExpressionValue(separator, "separator");
         // Searches backward from the last character. "/music/a.mp3" yields "a.mp3"; a path ending
         // in the separator yields ""; a path with no separator also yields "" rather than the
         // whole string.
         int lastIndex = StringsKt.lastIndexOf((CharSequence)filePath, separator, StringsKt.getLastIndex((CharSequence)filePath), false);
         String fileName;
         if (lastIndex == -1) {
            fileName = "";
         } else {
            String name = filePath.substring(lastIndex + 1);
            Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String).substring(startIndex)");
            fileName = name;
         }

         return fileName;
      }
   }
}
