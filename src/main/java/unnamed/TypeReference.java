package unnamed;

/**
 * A type reference holding one value string; fromReference returns an existing TypeReference
 * unchanged or copies the value of any other TypeRef.
 */
public final class TypeReference extends StringKeyBase implements Reference {
   private static final AbstractMapper<TypeReference, TypeRef> CONVERTER = new TypeReferenceConverter();
   protected final String value;

   public TypeReference(String value) {
      this.value = value;
   }

   public static TypeReference fromReference(TypeRef ref) {
       return ref instanceof TypeReference?(TypeReference)ref:new TypeReference(ref.getValue());
   }

   @Override
   public final String getValue() {
      return this.value;
   }
}
