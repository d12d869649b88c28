/*
 * Index-based navigation history: it can be cleared, jumped to an index, pushed onto and asked
 * whether a step back exists.
 */
package unnamed;

public interface Navigator {

	public void reset();

	public void goTo(int index);

	public void push(NavEntry entry);

	public boolean canGoBack();
}
