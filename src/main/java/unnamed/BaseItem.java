/*
 * Base of the list entries: it holds the ActivityHelper shared with subclasses and makes each
 * subclass declare an integer view type.
 */
package unnamed;

public abstract class BaseItem {
	protected final ActivityHelper host;
	
	protected BaseItem(ActivityHelper host) {
		this.host = host;
	}
	
	public abstract int getViewType();
}
