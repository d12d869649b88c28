/*
 * Holds a title, a path and a list of child strings, all set by the constructor.
 */
package unnamed;

import java.util.List;

public final class ItemBase {
	protected String title, path;
	protected List<String> children;
	protected ItemBase(String $title, String $path, List<String> $children) {
		title = $title;
		path = $path;
		children = $children;
	}
}
