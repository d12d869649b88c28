/*
 * Shared member value with no content; the private constructor keeps INSTANCE the only instance.
 */
package unnamed;

public final class EmptyValue extends NullValueBase implements MemberValue {
	public static final EmptyValue INSTANCE = new EmptyValue();

	private EmptyValue() {
	}
}
