/*
 * Immutable field reference made of three strings, the declaring class, the name and the type,
 * each handed back unchanged by its getter.
 */
package unnamed;

public final class FieldReference2 extends AbstractFieldReference implements Reference {
   protected final String declaringClass;
   protected final String name;
   protected final String type;

   /**
    * An argument that is already a FieldReference2 comes back as the same object, so a second
    * conversion makes no copy; any other value is rebuilt from its three getters.
    */
   public static FieldReference2 fromValue(NamedRef2 value) {
       return value instanceof FieldReference2?(FieldReference2)value:new FieldReference2(value.getDeclaringClass(), value.getName(), value.getType());
   }

   public FieldReference2(String declaringClass, String name, String type) {
      this.declaringClass = declaringClass;
      this.name = name;
      this.type = type;
   }

   @Override
   public final String getType() {
      return this.type;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final String getDeclaringClass() {
      return this.declaringClass;
   }
}
