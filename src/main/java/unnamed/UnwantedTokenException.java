/*
 * Error for an unwanted token. toString reports the found token's text, or null when there is no
 * token, and the expected type unless that type is 0.
 */
package unnamed;

public final class UnwantedTokenException extends MismatchedTokenError {

	public UnwantedTokenException() {}
	
	public UnwantedTokenException(int expecting, SymbolStream input) {
		super(expecting, input);
	}

	@Override
	public final String toString() {
		String msg = ", expected "+expecting;
		if ( expecting==0 ) {
			msg = "";
		}
		if ( token==null ) {
			return "UnwantedTokenException(found="+null+msg+")";
		}
		return "UnwantedTokenException(found="+token.getText()+msg+")";
	}
}
