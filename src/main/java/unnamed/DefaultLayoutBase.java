/*
 * Adds nothing to Api11Strategy and inherits all of its behavior.
 */
package unnamed;

class DefaultLayoutBase extends Api11Strategy {
}
