/*
 * Adds nothing to NestedScrollCompatApi14; all behaviour is inherited.
 */
package unnamed;

class NestedScrollDelegate extends NestedScrollCompatApi14 {

}
