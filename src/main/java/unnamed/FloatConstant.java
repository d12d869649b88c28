/*
 * Member value wrapping a float constant, held by the base class.
 */
package unnamed;

public final class FloatConstant extends FloatValueBase implements MemberValue {
	public FloatConstant(float value){
		super(value);
	}
}
