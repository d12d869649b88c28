/*
 * Adds nothing to ExtraSource, so implementers supply just a start and an end.
 */
package unnamed;

public interface RangeMarker extends ExtraSource {

}
