/*
 * Char constant marked as PooledValue; the value is held and handled by BaseCharValue.
 */
package unnamed;

public final class CharValue extends BaseCharValue implements PooledValue {
	public CharValue(char value) {
		super(value);
	}
}
