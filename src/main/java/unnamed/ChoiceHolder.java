/*
 * Lets a list row view show, read and replace the menu entry it displays.
 */
package unnamed;

public interface ChoiceHolder
{
	boolean isSelected();
	
	FileEntry5 getEntry();
	
	void setEntry(FileEntry5 entry);
}
