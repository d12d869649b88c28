/*
 * Pairs an exception type with a handler address inside a catch handler. The stream constructor
 * reads a type index and resolves it through file.typeIds, then reads the address. writeTo writes
 * the type index and the address as ULEB128 in that same order, and adds labels when the output
 * annotates.
 */
package unnamed;

public final class TypeAddrPair
{
	public final TypeRef2 type;
	public int handlerAddr;

	private TypeAddrPair(DexFile file, DataStream in)
	{
		this.type = file.typeIds.getType(in.getLimit());
		this.handlerAddr = in.getLimit();
	}

	// Lets EncodedCatchHandler reach the private constructor
	TypeAddrPair(DexFile file, DataStream in, byte ignored)
	{
		this(file, in);
	}

	public TypeAddrPair(TypeRef2 type, int handlerAddr)
	{
		this.type = type;
		this.handlerAddr = handlerAddr;
	}

	static void writeTo(TypeAddrPair pair, AnnotatedOutput out)
	{
		if (out.annotates())
		{
			// The label shows the type's descriptor string, while the value written is the type's
			// index.
			out.annotate("exception_type: " + pair.type.descriptor.stringData.value);
			out.writeUleb128(pair.type.getIndex());
			out.annotate("handler_addr: 0x" + Integer.toHexString(pair.handlerAddr));
			out.writeUleb128(pair.handlerAddr);
			return;
		}

		out.writeUleb128(pair.type.getIndex());
		out.writeUleb128(pair.handlerAddr);
	}

	@Override
	public final boolean equals(Object o)
	{
		if (this == o)
			return true;
		else if (o == null || !getClass().equals(o.getClass()))
			return false;
		
		final TypeAddrPair pair = (TypeAddrPair) o;
		// Type is compared by reference, so two pairs match only when they share the same TypeRef2
		// object.
		return (type == pair.type) && (handlerAddr == pair.handlerAddr);
	}

	@Override
	public final int hashCode()
	{
		// Combines the type hash and the address with factor 31.
		return type.hashCode() * 31 + handlerAddr;
	}

}
