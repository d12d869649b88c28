/*
 * Named set value: it keeps a name and the elements converted by NamedNode.readAll, and fromValue
 * reuses an existing NamedSetValue or rebuilds one from the value's name and values.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public final class NamedSetValue extends AbstractNamedSetValue implements DexEncodedValue {
   protected final String name;
   protected final Empties<? extends NamedNode> values;

   public NamedSetValue(String name, Collection<? extends NamedElement> elements) {
      this.name = name;
      // The elements are converted once here, and getValues returns this stored result.
      this.values = NamedNode.readAll(elements);
   }

   public static NamedSetValue fromValue(ResourceSpec value) {
       if(!(value instanceof NamedSetValue)) {
           return new NamedSetValue(value.getName(), value.getValues());
       } else {
           return (NamedSetValue)value;
       }
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final Set getValues() {
      return this.values;
   }
}
