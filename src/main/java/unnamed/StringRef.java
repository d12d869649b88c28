package unnamed;

public final class StringRef
extends Item
{
	public StringData data;

	public StringRef(DexFile context) { super(context); }

	public StringRef(
		DexFile context,
		StringData data
	) {
		super(context);
		this.data = data;
	}

	public static StringRef getOrCreate(
		DexFile context,
		String value
	) {
		StringData data = StringData.getOrCreate(context, value);

		if (data == null)
		{
			//failed creation of data
			return null;
		}

		//creating <string_id>
		StringRef string = new StringRef(context, data);

		// forces this item into the strings set
		return context.stringIds.intern(string);
	}

	@Override
	public final String describe()
	{ return "string_id_item: " + StringEscaper.escape(data.value); }

	@Override
	public final int compareTo(Object o)
	{ return compareByValue((StringRef) o); }

	@Override
	public final boolean equals(Object obj)
	{
		// since strings are pooled, comparison is based on identity, not
		// content.
		if(this == obj) return true;

		// Verify that the other object is of the same type.
		if( obj == null || !getClass().equals( obj.getClass() ) )
			return false;

		StringRef other = (StringRef) obj;
		// Identity on the pooled data is enough, and hashCode is taken from that same data.
		return this.data == other.data;
	}

	@Override
	public final int hashCode() { return data.hashCode(); }

	@Override
	protected final int alignOffset(int offset)
	{
		// data: uint
		return offset + 4;
	}

	/**
	 * Uses String.compareTo, so the order is by UTF-16 code units.
	 */
	public final int compareByValue(StringRef that) { return this.data.value.compareTo( that.data.value ); }

	@Override
	public final ItemType getItemType() { return ItemType.TYPE_STRING_ID_ITEM; }

	/**
	 * Changes the shared data, so every reference to it sees the new value and may sort
	 * differently.
	 */
	public final void setValue(String value) { this.data.value = value; }

	@Override
	protected final void readItem(DataStream in, SectionLookup lookup)
	{
		data = (StringData) lookup.getItem(ItemType.TYPE_STRING_DATA_ITEM, in.getRemaining());
	}

	@Override
	protected final void writeItem(InstructionWriter out)
	{
		if(out.isCancelled()) out.onProgress(4, data.describe());
		// Stores the string data item's offset rather than an index.
		out.writeInt(this.data.getOffset());
	}
}
