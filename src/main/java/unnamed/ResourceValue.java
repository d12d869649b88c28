/*
 * Marker type that extends ResourceBase and declares no members of its own.
 */
package unnamed;

public interface ResourceValue extends ResourceBase {

}
