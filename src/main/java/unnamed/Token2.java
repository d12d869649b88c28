/*
 * Immutable pair of a byte type and an int length, optionally copied from an ElementToken.
 */
package unnamed;

public final class Token2 {
	public final byte type;
	public final int length;

	public Token2() {
		this((byte)0, 0);
	}

	public Token2(byte type, int length) {
		this.type = type;
		this.length = length;
	}

	public Token2(ElementToken token) {
		this(token.type, token.length);
	}
	
}
