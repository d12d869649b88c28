package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class OrderedItem<T extends Item>
{
	public final DexFile context;
	public final ItemType itemType;

	// items are kept in the order they were added
	protected final ArrayList<T> items;
	/**
	 * Built lazily by intern from items, so intern must not run while null placeholders remain.
	 */
	protected HashMap<T, T> itemMap = null;

	public final List<T> getItems() { return items; }

	public final int getOffset() { return offset; }
	protected int offset = 0;
	
	protected OrderedItem(DexFile context, ItemType itemType)
	{
		this.context = context;
		items = new ArrayList<T>();
		this.itemType = itemType;
	}

	protected final void readItems(int count, DataStream data, SectionLookup lookup)
	{
		items.ensureCapacity(count);

		// fill in list with nulls to set item numbers correctly
		for (int i = items.size(); i < count; i++)
			items.add(null);

		data.setFlags(this.itemType.alignment);
		// Records where the section starts so layout can check it against the recomputed offset.
		offset = data.getMark();
		readItem(data, lookup);
	}

	protected abstract void readItem(DataStream data, SectionLookup lookup);

	//returns offset after layout
	protected int layout(int start)
	{
		int off;
		if(items.size() > 0)
		{
			off = IntMath.alignUp(start, itemType.alignment);
			// With offset checking on, the aligned start must match the offset recorded when
			// reading.
			assert !context.checkOffsets || off == offset;
			offset = off;

			for (int i = 0, count = items.size(); i < count; i++)
			{
				T item = items.get(i);
				assert item != null;
				// Each item starts aligned and receives its list index; the result is the offset
				// after it.
				off = item.layout(IntMath.alignUp(off, itemType.alignment), i);
			}
		} else
		{
			// just look at the offset, no need to align, etc
			off = start;
			// An empty section records offset 0 and takes no space.
			offset = 0;
		}

		return off;
	}

	//intern the item, returning a previously interned item, if existing and prevent creation of
	// an already existing reference, point to a previous reference.
	protected final T intern(T candidate)
	{
		// rebuild map, if needed
		if (itemMap == null)
		{
			itemMap = new HashMap<T, T>();

			for (T item: items)
			{
				assert item != null;
				itemMap.put(item, item);
			}
		}

		T result = itemMap.get(candidate);

		if (result == null)
		{
			// The first instance added becomes canonical; later equal candidates get it back.
			itemMap.put(candidate, candidate);
			// not present, so add as a new item
			items.add(candidate);
			result = candidate;
		}

		return result;
	}

	protected final void writeTo(InstructionWriter writer)
	{
		writer.onProgress(0, " ");
		writer.onProgress(0, "-----------------------------");
		writer.onProgress(0, itemType.sectionName + " section");
		writer.onProgress(0, "-----------------------------");
		writer.onProgress(0, " ");

		for(T item : items)
		{
			assert item != null;
			// Padding before each item mirrors the per-item alignment used in layout.
			writer.align(itemType.alignment);
			item.writeTo(writer);
		}
	}

	/**
	 * Sorting changes the index each item receives in layout, so it must come before layout.
	 */
	protected final void sortItems() { Collections.sort(this.items); }
}
