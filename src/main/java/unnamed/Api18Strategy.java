/*
 * Adds nothing to DefaultLayoutBase; Api21Strategy extends it as a separate type.
 */
package unnamed;

class Api18Strategy extends DefaultLayoutBase {
	
}
