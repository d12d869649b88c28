/*
 * A value type made of a required non-null text plus start and end ints. It is compared field by
 * field, so equal spans hash alike and can serve as map keys.
 */
package unnamed;

public final class StyleSpan2 {
   final String text;
   final int start;
   final int end;

   public StyleSpan2(String text, int start, int end) {
      if(text == null) {
         throw new NullPointerException();
      } else {
         this.text = text;
         this.start = start;
         this.end = end;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         StyleSpan2 span = (StyleSpan2)other;
         return this.start == span.start && this.end == span.end && this.text.equals(span.text);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Mixes text, start and end with the multiplier 31, covering the same three fields that
      // equals compares.
      return 31 * (31 * this.text.hashCode() + this.start) + this.end;
   }
}
