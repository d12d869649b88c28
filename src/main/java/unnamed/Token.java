/*
 * Serializable message built either from a resource id, with a null message, or from text, with
 * code 0, plus a mutable lastCode.
 */
package unnamed;

import java.io.Serializable;

public final class Token implements Serializable {

	private static final long serialVersionUID = -5028079351698250136L;

	public final int code;
	public final String message;

	public int lastCode;

	public Token(int resId) {
		code = resId;
		message = null;
	}

	public Token(final String message) {
		code = 0;
		this.message = message;
	}

}
