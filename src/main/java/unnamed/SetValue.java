/*
 * Set constant marked as PooledValue: the value text is read from the owner node's getString on
 * every call, and the element set is returned as given.
 */
package unnamed;

import java.util.Set;

public final class SetValue extends BaseSetValue implements PooledValue {
	final StringKeyNode owner;
	final Set<? extends SetElement> items;
	
	SetValue(StringKeyNode owner, Set<? extends SetElement> items) {
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public final String getValue() {
		return this.owner.getString();
	}
	
	@Override
	public final Set<? extends SetElement> getItems() {
		return this.items;
	}
}
