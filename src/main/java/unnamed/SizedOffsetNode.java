/*
 * Joins OffsetHolder's count with OrderedHolder's second id in one type.
 */
package unnamed;

public interface SizedOffsetNode extends OffsetHolder, OrderedHolder 
{

}
