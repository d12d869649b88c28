package unnamed;

/**
 * Callback given the menu when it is selected.
 */
public interface MenuItemCallback2
{
    public abstract void onMenuSelected(MenuBuilder menu);
}
