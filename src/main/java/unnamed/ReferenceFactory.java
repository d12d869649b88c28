package unnamed;

public final class ReferenceFactory {
   /**
    * Picks a converter by number: 0 is string, 1 type, 2 field, 3 method and 4 prototype. obj is
    * cast to the interface that converter accepts.
    */
   public static Reference createReference(int referenceType, ResValue obj) {
       switch(referenceType) {
           case 0:
               return StringReference.fromReference((ResRef)obj);
           case 1:
               return TypeReference.fromReference((TypeRef)obj);
           case 2:
               return FieldReference2.fromValue((NamedRef2)obj);
           case 3:
               return MethodReference2.fromValue((ResourceObject)obj);
           case 4:
               return ProtoReference.fromValue((NamedKey)obj);
           default:
               // Any other number throws, and a value of the wrong interface fails earlier, at its
               // cast.
               throw new FormattedException("Invalid reference type: %d", Integer.valueOf(referenceType));
       }
   }
}
