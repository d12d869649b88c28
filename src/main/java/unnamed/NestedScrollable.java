package unnamed;

/**
 * Lets callers check nested scrolling and stop a nested scroll.
 */
public interface NestedScrollable
{
	boolean isNestedScrollingEnabled();
	void stopNestedScroll();
}
