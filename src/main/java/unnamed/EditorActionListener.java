/*
 * Callback for running an editor action by id and for reacting to selection changes through an
 * ActionCallback2.
 */
package unnamed;

public interface EditorActionListener
{
    void performAction(int id);

    void onSelectionChanged(ActionCallback2 cb);
}
