/*
 * Holds one catch handler: an array of typed handler pairs plus a catch-all address, where -1
 * means there is none. The reading constructor takes a signed count, reads that many TypeAddrPair
 * entries from the same stream, and reads a catch-all address only when the count is not positive.
 * writeTo emits the same layout, negating the count when a catch-all address is present.
 */
package unnamed;

public final class EncodedCatchHandler
{
	public final TypeAddrPair[] handlers;
	public int catchAllAddr;

	/**
	 * getSize reports the difference between these two offsets as the encoded length.
	 */
	int start;
	int end;


	private EncodedCatchHandler(DexFile file, DataStream in)
	{
		final int size = in.getPosition();

		// A size of zero or less means a catch-all address follows the typed handlers
		if (size < 0)
			this.handlers = new TypeAddrPair[-1 * size];
		else
			this.handlers = new TypeAddrPair[size];

		int i = 0;

		try
		{
			while (i < handlers.length)
			{
				this.handlers[i] = new TypeAddrPair(file, in, (byte) 0);
				++i;
			}
		}
		catch (Exception e)
		{
			// Wraps any failure with the index of the pair being read, so a bad entry can be
			// located.
			throw AppendableException.withMessage(e, "Error while reading EncodedTypeAddrPair at index " + i);
		}

		if (size <= 0)
			this.catchAllAddr = in.getLimit();
		else
			this.catchAllAddr = -1;
	}

	// Lets outside classes reach the private constructor
	EncodedCatchHandler(DexFile file, DataStream in, byte ignored)
	{
		this(file, in);
	}

	public EncodedCatchHandler(TypeAddrPair[] handlers, int catchAllAddr)
	{
		this.handlers = handlers;
		this.catchAllAddr = catchAllAddr;
	}

	static int getSize(EncodedCatchHandler handler)
	{
		return handler.end - handler.start;
	}

	static void writeTo(EncodedCatchHandler handler, AnnotatedOutput out)
	{
		// The annotating branch labels each value before writing it; the bytes match the plain
		// branch below.
		if (out.annotates())
		{
			out.annotate("size: 0x" + Integer.toHexString(handler.handlers.length) + " (" + handler.handlers.length + ")");
			int length = handler.handlers.length;
			// The negated count marks the catch-all: three pairs plus a catch-all address are
			// written as -3.
			out.writeSleb128(handler.catchAllAddr >= 0 ? length * -1 : length);

			int i = 0;
			for (final TypeAddrPair pair: handler.handlers)
			{
				out.annotate(0, "[" + i + "] encoded_type_addr_pair");
				out.indent();
				TypeAddrPair.writeTo(pair, out);
				out.deindent();
				i++;
			}

			if (handler.catchAllAddr >= 0)
			{
				out.annotate("catch_all_addr: 0x" + Integer.toHexString(handler.catchAllAddr));
				out.writeUleb128(handler.catchAllAddr);
			}
			return;
		}

		int length = handler.handlers.length;
		out.writeSleb128(handler.catchAllAddr >= 0 ? length * -1 : length);

		for (final TypeAddrPair pair: handler.handlers)
		{
			TypeAddrPair.writeTo(pair, out);
		}

		if (handler.catchAllAddr >= 0)
			out.writeUleb128(handler.catchAllAddr);
	}


	@Override
	public final boolean equals(Object o)
	{
		if (this == o)
			return true;
		else if (o == null || !getClass().equals(o.getClass()))
			return false;

		final EncodedCatchHandler handler = (EncodedCatchHandler) o;

		// Length and catch-all address are compared first, so the per-pair loop only runs over
		// arrays of equal size.
		if (handlers.length != handler.handlers.length)
			return false;
        else if (catchAllAddr != handler.catchAllAddr)
            return false;

		for (int i = 0; i < handlers.length; i++)
		{
			if (!handlers[i].equals(handler.handlers[i]))
				return false;
		}
		
		return true;
	}

	@Override
	public final int hashCode()
	{
		int result = 0;

		for (final TypeAddrPair i: handlers)
		{
			result = result * 31 + i.hashCode();
		}

		// Folds the pair hashes in order with factor 31, then adds the catch-all address, covering
		// the same fields that equals compares.
		return result * 31 + catchAllAddr;
	}

}
