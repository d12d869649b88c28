/*
 * A string reference whose constructor is private, so fromReference is the only way to make one:
 * it reuses an existing StringReference or copies the value of another ResRef.
 */
package unnamed;

public final class StringReference extends AbstractStringReference implements Reference {
   protected final String value;

   private StringReference(String value) {
      this.value = value;
   }

   public static StringReference fromReference(ResRef ref) {
      return ref instanceof StringReference?(StringReference)ref:new StringReference(ref.getValue());
   }

   @Override
   public final String getValue() {
      return this.value;
   }
}
