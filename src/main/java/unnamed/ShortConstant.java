package unnamed;

/**
 * A member value holding a short; the base class stores it.
 */
public final class ShortConstant extends ShortValueBase implements MemberValue {
	public ShortConstant(short value){
		super(value);
	}
}
