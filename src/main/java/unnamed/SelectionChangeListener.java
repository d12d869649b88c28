package unnamed;

/**
 * Told by the editor view whenever its selection end moves.
 */
public interface SelectionChangeListener {

    void onSelectionChanged(int selectionStart, int selectionEnd);
}
