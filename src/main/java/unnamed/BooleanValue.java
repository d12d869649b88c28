/*
 * Boolean constant marked as a PooledValue; because the constructor is private, code outside this
 * class can only use the shared TRUE and FALSE instances.
 */
package unnamed;

public final class BooleanValue extends BaseBooleanValue implements PooledValue {
	public static final BooleanValue TRUE = new BooleanValue(true);
	public static final BooleanValue FALSE = new BooleanValue(false);
	private final boolean value;
	
	private BooleanValue(boolean value) {
		this.value = value;
	}
	
	@Override
	public final boolean getValue() {
		return this.value;
	}
}
