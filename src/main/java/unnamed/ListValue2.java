/*
 * Immutable list value: the constructor decodes every element of the collection through
 * EncodedValueReader.decodeAll, and fromValue reuses an existing ListValue2 or rebuilds one from
 * getList.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class ListValue2 extends AbstractListValue implements DexEncodedValue {
   protected final ImmutableList<? extends DexEncodedValue> list;

   public ListValue2(Collection<? extends EncodedValue> values) {
      this.list = EncodedValueReader.decodeAll(values);
   }

   public static ListValue2 fromValue(ResourceGroup value) {
      return value instanceof ListValue2?(ListValue2)value:new ListValue2(value.getList());
   }

   @Override
   public final List getList() {
      return this.list;
   }
}
