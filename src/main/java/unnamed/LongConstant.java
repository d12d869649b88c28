/*
 * Member value wrapping a long constant, held by the base class.
 */
package unnamed;

public final class LongConstant extends LongValueBase implements MemberValue {
	public LongConstant(long value){
		super(value);
	}
}
