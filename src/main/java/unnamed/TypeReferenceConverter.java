/*
 * A mapper that accepts only TypeReference instances; convert sends a TypeRef through
 * TypeReference.fromReference, which reuses or copies it.
 */
package unnamed;

final class TypeReferenceConverter extends AbstractMapper {
   @Override
   protected final boolean isConvertible(Object t) {
      return (TypeRef)t instanceof TypeReference;
   }

   @Override
   protected final Object convert(Object t) {
      return TypeReference.fromReference((TypeRef)t);
   }
}
