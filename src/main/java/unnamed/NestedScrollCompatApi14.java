/*
 * Adds nothing to ViewParentCompatBase, so API 14 to 18 gets the base behaviour.
 */
package unnamed;

class NestedScrollCompatApi14 extends ViewParentCompatBase {
}
