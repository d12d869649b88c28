/*
 * Turns any iterable of CharSequence into an immutable String list through one shared
 * StringConverter.
 */
package unnamed;

public final class StringLists {
   private static final AbstractMapper<String, CharSequence> CONVERTER = new StringConverter();

   public static ImmutableList<String> toStringList(Iterable<? extends CharSequence> iterable) {
      return CONVERTER.wrap(iterable);
   }
}
