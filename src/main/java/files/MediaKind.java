/*
 * Names media kinds, video or folder, with cached Kotlin entries.
 */
package files;

public enum MediaKind {
  VIDEO,
  FOLDER;

  private static final kotlin.enums.EnumEntries valueLookup = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
