package unnamed;

/** Key for sorting file entries. */
final class SortKey {

    /** Filename without ext. */
    String stem;
    /** File extension. */
    String extension;
}
