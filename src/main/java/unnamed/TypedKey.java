/*
 * An immutable key of name, kind and id with value equality; a null name is rejected at
 * construction.
 */
package unnamed;

public final class TypedKey {
   public final String name;
   public final int kind;
   public final int id;

   public TypedKey(String name, int kind, int id) {
      if(name == null) {
         throw new NullPointerException();
      } else {
         this.name = name;
         this.kind = kind;
         this.id = id;
      }
   }

   @Override
   public final boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(obj != null && this.getClass() == obj.getClass()) {
         TypedKey other = (TypedKey)obj;
         return this.kind == other.kind && this.id == other.id && this.name.equals(other.name);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int nameHash = this.name.hashCode();
      // For nameHash 1, kind 2 and id 3 the result is 31*(31*1+2)+3 = 1026.
      return 31 * (31 * nameHash + this.kind) + this.id;
   }
}
