/*
 * Resource base that lists its child resource bases.
 */
package unnamed;

import java.util.List;

public interface ResourceListHolder extends ResourceBase
{
	public List<? extends ResourceBase> getChildren();
}
