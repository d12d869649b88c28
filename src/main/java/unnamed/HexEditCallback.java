/*
 * Callbacks a hex edit view uses to report mode and selection changes, read-only state and
 * unhandled taps.
 */
package unnamed;

public interface HexEditCallback {

    void onModeChanged(boolean hexFocused, boolean selectionActive, boolean readOnly);
    void onSelectionChanged(int start, int cursor, boolean selectionActive, int sourceFlag);
    void setReadOnly(boolean readOnly);
    void onTapUnhandled();

}
