/*
 * Adds nothing to ExtraSource; implementers give only its start and end.
 */
package unnamed;

public interface ResourceItem extends ExtraSource {
   
}
