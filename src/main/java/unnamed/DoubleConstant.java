/*
 * Member value wrapping a double constant, held by the base class.
 */
package unnamed;

public final class DoubleConstant extends DoubleValueBase implements MemberValue {

	public DoubleConstant(double value) {
		super(value);

	}

}
