/*
 * Marker interface extending ResourceBase without adding methods; the constant and reference value
 * classes implement it.
 */
package unnamed;

public interface MemberValue extends ResourceBase {

}
