/*
 * Inherits everything from Api18Strategy unchanged and is final, so nothing extends it.
 */
package unnamed;

final class Api21Strategy extends Api18Strategy {
	
}
