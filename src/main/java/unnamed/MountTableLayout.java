package unnamed;

// Column positions of the fields in a line of mount output.
final class MountTableLayout {
  int rootfsIndex;
  int rootIndex;
  int roIndex;

  public MountTableLayout() {
    rootfsIndex = 0;
    rootIndex = 2;
    roIndex = 5;
  }

  /**
   * Records the column of each key token in a sample line, stopping at "ro"; missing columns stay
   * 0.
   */
  MountTableLayout(SpaceTokenizer tokenizer) {
    int index = 0;
    for (String s; (s = tokenizer.nextToken()) != null; index++) {
      if (s.equals("rootfs")) {
        rootfsIndex = index;
      } else if (s.equals("/")) {
        rootIndex = index;
      } else if (s.equals("ro")) {
        roIndex = index;
        return;
      }
    }
  }
}
