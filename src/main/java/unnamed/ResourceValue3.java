/*
 * A resource value made of data, dataType and resId, plus a PoolString from the table's string
 * pool when dataType is 3. It can be built from raw numbers, read from a reader, or made from a
 * string with styles. setDataType drops the string for any type other than 3, and setString sets
 * it and forces type 3. getResId reports the string's pool index while one is attached. write
 * emits a short 8, a zero byte, the data type and then getResId.
 */
package unnamed;

public final class ResourceValue3 extends ResValueBase {
   PoolString stringItem;

   public ResourceValue3(ResEntry group, int data, int dataType, int resId) {
      super(group);
      this.data = data;
      this.dataType = dataType;
      this.resId = resId;
   }

   ResourceValue3(ResEntry group, int resId, BinaryReader reader) {
      super(group);
      this.resId = resId;
      // Reads in order: two skipped bytes, one byte read and dropped, the type byte and the int
      // data.
      reader.skip(2);
      reader.readByte();
      this.dataType = reader.readByte();
      this.data = reader.readInt();
      // For type 3, data is used as an index into the table's string pool.
      if(this.dataType == 3) {
         this.stringItem = ((ArscTable)super.getTable()).stringPool.getStringItem(this.data);
      }
   }
   
   ResourceValue3(ResEntry group, String value, TypedKey[] styles, int resId) {
      super(group);
      // Any dataType inherited from the base class is overwritten with 3, and the string is looked
      // up or created together with its styles.
      this.stringItem = ((ArscTable) super.getTable()).stringPool.getOrCreate(value, styles);
      this.dataType = 3;
      this.resId = resId;
   }
   
   public final void setDataType(int type) {
      // Any type other than 3 drops the string item, so getResId falls back to the stored resId.
      if(type != 3) {
         if(this.stringItem != null) {
             this.stringItem = null;
         }
      }

      this.dataType = type;
   }

   public final ResEntry getResourceType() {
      return (ResEntry)super.getParent();
   }

   @Override
   public final PoolString3 getValue() {
      return this.getStringItem();
   }

   public final PoolString getStringItem() {
      // Throws with a message instead of returning null, so getValue also fails on values that are
      // not strings.
      if(this.stringItem == null) {
         throw new NullPointerException("stringItem == null");
      } else {
         return this.stringItem;
      }
   }

   public final void setData(int data) {
      this.data = data;
   }

   public final void setString(String value) {
      // Passes null styles, so only the plain string is looked up or created.
      this.stringItem = ((ArscTable) super.getTable()).stringPool.getOrCreate(value, null);
      this.dataType = 3;
   }

   public final void write(BinaryWriter writer) {
      writer.writeShort((short) 8);
      writer.writeByte(0);
      writer.writeByte(this.getDataType());
      writer.writeInt(this.getResId());
   }

   @Override
   public final int getResId() {
      // For example, with type 3 and a string at pool index 7, this returns 7 whatever resId was
      // set to.
      return this.getDataType() == 3 && this.stringItem != null?this.stringItem.getIndex():super.getResId();
   }

   public final void setResId(int id) {
       this.resId = id;
   }
}
