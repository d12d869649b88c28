/*
 * An empty final class whose only content is its implementation of the Marker interface.
 */
package unnamed;

final class Holder2 implements Marker {
}
