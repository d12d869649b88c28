/*
 * A mapper that accepts only String instances and turns any CharSequence into a String with
 * toString.
 */
package unnamed;

final class StringConverter extends AbstractMapper {
   @Override
   protected final boolean isConvertible(Object t) {
      return (CharSequence)t instanceof String;
   }

   @Override
   protected final Object convert(Object t) {
      return ((CharSequence)t).toString();
   }
}
