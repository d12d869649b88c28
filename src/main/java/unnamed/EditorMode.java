/*
 * Lists the editor's screens and search states; ValueEditDialog picks its title by mode.
 */
package unnamed;

public enum EditorMode {
    MAIN,
    STRING_POOL,
    SEARCH_STRING,
    SEARCH_STRING_IN,
    PACKAGE,
    TYPE,
    CONFIG,
    ENTRY,
    SEARCH_BY_ID,
    SEARCH_BY_ID_IN
}
