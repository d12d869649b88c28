package unnamed;

public final class TypeRef2
extends Item
{
	public StringRef descriptor;

	protected TypeRef2(DexFile context) { super(context); }

	private TypeRef2(DexFile context, StringRef descriptor)
	{
		super(context);
		this.descriptor = descriptor;
	}

	//returns null, if failed
	public static TypeRef2 getOrCreate(DexFile context, String descriptor)
	{
		// descriptor: the descriptor string.
		StringRef descriptorRef =
			StringRef.getOrCreate(context, descriptor);
		if (descriptorRef == null)// failed creation of descriptor reference
			return null;

		// type: the type descriptor.
		TypeRef2 type = new TypeRef2(context, descriptorRef);
		// forces this item into the type ids set
		return context.typeIds.intern(type);
	}

	@Override
	public final String describe() { return "type_id_item: " + descriptor.data.value; }

	@Override
	public final int compareTo(Object o) { return compareByDescriptor((TypeRef2)o); }

	@Override
	public final boolean equals(Object obj)
	{
		// since strings are pooled, comparison is based on identity, not
		// content.
		if( this == obj ) return true;

		// Verify that the other object is of the same type.
		if( obj == null || !getClass().equals(obj.getClass()) )
			return false;

		TypeRef2 other = (TypeRef2) obj;
		// Identity on descriptor works because descriptors are interned StringRefs; hashCode uses
		// the same reference.
		return (this.descriptor == other.descriptor);
	}

	@Override
	protected final int alignOffset(int offset)
	{
		// descriptor index: uint
		return offset + 4;
	}

	@Override
	public final int hashCode() { return descriptor.hashCode(); }

	public final int compareByDescriptor(TypeRef2 arg) { return descriptor.compareByValue(arg.descriptor); }

	@Override
	public final ItemType getItemType() { return ItemType.TYPE_TYPE_ID_ITEM; }

	@Override
	protected final void readItem(DataStream in, SectionLookup lookup)
	{
		this.descriptor = Indexes.strings.getByIndex(in.getRemaining());
	}

	@Override
	protected final void writeItem(InstructionWriter out)
	{
		if(out.isCancelled()) out.onProgress(4, descriptor.describe());
		// Stores the descriptor's string index, whereas a string id stores its data offset.
		out.writeInt(this.descriptor.getIndex());
	}

	public final String getShorty()
	{
		String sig = descriptor.data.value;
		// Any descriptor longer than one character maps to "L": "I" stays "I", "[I" becomes "L".
		return (sig.length() > 1) ? "L" : sig;
	}
}
