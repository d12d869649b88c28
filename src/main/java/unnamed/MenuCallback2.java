/*
 * Callback through which a menu popup reports closing and sub menu selection.
 */
package unnamed;

public interface MenuCallback2 {
	void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
	boolean onSubMenuSelected(MenuBuilder subMenu);
}
