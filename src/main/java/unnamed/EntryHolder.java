package unnamed;

/**
 * Holds a handle that attach adds after all the repository's own classes.
 */
public final class EntryHolder {
    ClassDef handle;
}
