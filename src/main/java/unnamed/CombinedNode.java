/*
 * Joins LengthHolder's int size and ShortHolder's short data size in one type.
 */
package unnamed;

public interface CombinedNode extends LengthHolder, ShortHolder {

}
