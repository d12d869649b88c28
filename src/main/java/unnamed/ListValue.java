/*
 * List constant marked as PooledValue; the list given to the constructor is returned as it is, not
 * copied.
 */
package unnamed;

import java.util.List;

public final class ListValue extends BaseListValue implements PooledValue {
	final List<? extends PooledValue> values;
	
	ListValue(List<? extends PooledValue> values) {
		this.values = values;
	}
	
	@Override
	public final List<? extends ConstantValue> getValue() {
		return this.values;
	}
}
