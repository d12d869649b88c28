/*
 * A resource type inside a ResourcePackage2, holding ItemGroup entries and an index-addressed list
 * of PoolString slots interned in the package's typeNames pool. A slot may be a null placeholder,
 * created by the counted constructor, by ensureStringCapacity, or by putString when it fills a
 * gap. requireString and setStringItem work only on slots that are already filled. putString fills
 * a slot once and then rejects any different name for it. getOrCreateEntry finds entries by key
 * through a linear scan, and sortEntries orders them with ItemGroupComparator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class ResType extends AbstractResourceType {
   public final ArrayList<PoolString> stringItems;
   public final ArrayList<ItemGroup> entries;

   ResType(ResourcePackage2 pkg, int id) {
      super(pkg, id);
      this.entries = new ArrayList<>();
      this.stringItems = new ArrayList<>();
   }

   /**
    * Fills the list with count null slots up front, so later writes can set indexes in any order;
    * with count 3 the list is [null, null, null].
    */
   ResType(ResourcePackage2 pkg, int id, int count) {
      super(pkg, id);
      this.entries = new ArrayList<>();
      this.stringItems = new ArrayList<>(count);

      for(int i = 0; i < count; ++i) {
         this.stringItems.add(null);
      }

   }

   public final void removeEntry(int index) {
      this.entries.remove(index);
   }

   /**
    * Replaces only a slot that is already filled; an empty or out-of-range index throws through
    * requireString, so it must first be set by putString or addString.
    */
   public final void setStringItem(int index, String value) {
      this.requireString(index);
      StringPool pool = this.getPackage().typeNames;
      this.stringItems.set(index, pool.findOrAdd(value));
   }

   @Override
   public final int getEntryCount() {
      return this.entries.size();
   }

   @Override
   public final int getStringItemCount() {
      return this.stringItems.size();
   }

   @Override
   public final ResConfig getEntry(int index) {
      return this.getEntryAt(index);
   }

   @Override
   public final void sortEntries() {
      Collections.sort(this.entries, new ItemGroupComparator());
   }

   /**
    * Always appends and never reuses a null slot, so the returned index is the old size; a list of
    * 2 slots returns 2.
    */
   public final int addString(String value) {
      StringPool pool = this.getPackage().typeNames;
      this.stringItems.add(pool.findOrAdd(value));
      return this.stringItems.size() - 1;
   }

   /**
    * Compares keys with equals and returns the first match; when none matches it appends a new
    * ItemGroup, so later calls with an equal key return that same group.
    */
   public final ItemGroup getOrCreateEntry(StyleInfo key) {
      Iterator<ItemGroup> iterator = this.entries.iterator();

      ItemGroup group;
      do {
         if (!iterator.hasNext()) {
            group = new ItemGroup(this, key);
            this.entries.add(group);
            return group;
         }

         group = iterator.next();
      } while(!group.getKey().equals(key));

      return group;
   }

   /**
    * Only grows the list: with 2 slots and size 5 it appends three nulls, and a size no larger
    * than the current one changes nothing.
    */
   public final void ensureStringCapacity(int size) {
      if(size < this.stringItems.size()) {
      } else {
         this.stringItems.ensureCapacity(size);
         int missing = size - this.stringItems.size();
         if(missing > 0) {
            do {
               this.stringItems.add(null);
               --missing;
            } while(missing > 0);
         }

      }
   }

   /**
    * Sets the name at index. Past the end it pads with nulls, so with 2 slots and index 4, slots 2
    * and 3 become null and the value lands at 4. Inside the list, an empty slot is filled, the
    * same name does nothing, and a different name throws a checked Exception.
    */
   public final void putString(int index, String value) {
      if(index < this.stringItems.size()) {
          PoolString existing = this.stringItems.get(index);
          if(existing == null) {
             StringPool pool = this.getPackage().typeNames;
             this.stringItems.set(index, pool.findOrAdd(value));
          } else if(!existing.value.equals(value)) {
               throw sneakyThrow(new Exception(String.format("There is already a entry with id of %d, named %s not %s", new Object[]{Integer.valueOf(index), existing.value, value})));
          }

      } else {
         int missing = index - this.stringItems.size();
         if(missing > 0) {
              do {
                  this.stringItems.add(null);
                  --missing;
              } while(missing > 0);
         }

         StringPool pool = this.getPackage().typeNames;
         this.stringItems.add(pool.findOrAdd(value));
      }
   }

   public final ItemGroup getEntryAt(int index) {
      return this.entries.get(index);
   }

   /**
    * Passes only when the index is inside the list and its slot is not null.
    */
   public final void requireString(int index) {
      if(index < this.stringItems.size() && this.stringItems.get(index) != null) {
      } else {
         throw sneakyThrow(new Exception("Please add entry with id of " + index + " first"));
      }
   }

   public final ResourcePackage2 getPackage() {
      // The parent must be a ResourcePackage2, or this cast throws ClassCastException.
      return (ResourcePackage2)super.getParent();
   }

   public final PoolString getStringItem(int index) {
      return this.stringItems.get(index);
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable goes up unchanged, and
      // the RuntimeException return type lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
