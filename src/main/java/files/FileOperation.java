package files;

public enum FileOperation {
  RENAME,
  DELETE,
  ENCRYPTED,
  DECRYPT;

  /**
   * Built from values() in declaration order, so reordering constants changes it.
   */
  private static final Wc.a_2 valueLookup = Wc.b_2.a(values());
}
