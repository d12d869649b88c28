/*
 * Plain state holder: a ResultValue list plus three flags set by callers.
 */
package unnamed;

import java.util.List;

public final class ResourceFilterState {
	List<ResultValue> items;
	boolean selectedAll, enabled, visible;

	protected ResourceFilterState() {
	}
}
