/*
 * Callback that receives the numeric id of a chosen menu item.
 */
package unnamed;

public interface ContextMenuHost {
    
    public void onItemSelected(int item);
}
