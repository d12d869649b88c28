/*
 * Member value wrapping an int constant, held by the base class.
 */
package unnamed;

public final class IntConstant extends IntValueBase implements MemberValue {
	public IntConstant(int value) {
		super(value);
	}
}
