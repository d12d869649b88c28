/*
 * Converts between longs and little-endian byte arrays of variable length in three pairs: signed
 * minimal (longToBytes, bytesToSignedLong), unsigned minimal (longToBytesMinimal, bytesToLong),
 * and high-order bytes only (longToBytesFixed, bytesToLongPadded). Decoders expect at most eight
 * bytes.
 */
package unnamed;

public final class LongBytes
{
	public static long bytesToLong(byte[] array)
	{
		long value = 0;
		for(int i = 0; i < array.length; i++)
			value |= (long)(array[i] & 0xFF) << (i << 3);
		return value;
	}

	public static byte[] longToBytes(long value)
	{
		byte size = sizeOfLong(value);
		byte[] array = new byte[size];
		for(int i = 0; i < size; i++)
		{
			array[i] = (byte)value;
			value >>= 8;
		}
		return array;
	}

	public static byte[] longToBytesFixed(long value)
	{
		int exactSize = trailingByteCount(value);
		// Keeps bytes from the top down to the lowest non-zero one; e.g. 0x1200000000000000 has 57
		// trailing zeros, giving one byte and a shift of 56, so 0x12.
		long currentValue = value >> (long)((64 - (exactSize << 3)));
		byte[] array = new byte[exactSize];
		for(int i = 0; i < exactSize; i++)
		{
			array[i] = (byte)currentValue;
			currentValue >>= 8;
		}
		return array;
	}

	public static byte sizeOfLong(long value)
	{
		// significant bits plus one sign bit
		int bits = 65 - Long.numberOfLeadingZeros(value ^ (value >> 63));
		// Example: 128 gives bits 65-56=9, so two bytes; 0 and -1 give bits 1, so one byte.
		return (byte)((short)(bits + 7) >> 3);
	}

	public static long bytesToSignedLong(byte[] array)
	{
		long value = 0;
		for(int i = 0; i < array.length; i++)
			value |= (long)(array[i] & 0xFF) << (i << 3);
		int leading = (8 - array.length) << 3;
		// Shifting up and then arithmetically down copies the top byte's sign bit, so [0xFF]
		// becomes -1.
		return (value << leading) >> leading;
	}
	
	public static int trailingByteCount(long value)
    {
		int bits = 64 - Long.numberOfTrailingZeros(value);
		// Zero would need no bytes; it is widened to one byte.
		if(bits == 0)
		{
			bits = 1;
		}
		return ((short)(bits + 7)) >> 3;
	}

	public static byte leadingByteCount(long value)
	{
		// Unsigned count, so any negative value needs all eight bytes; 256 gives bits 9, so two
		// bytes.
		int bits = 64 - Long.numberOfLeadingZeros(value);
		if(bits == 0)
		{
			bits = 1;
		}
		return (byte)(((short)(bits + 7)) >> 3);
	}
	
	public static long bytesToLongPadded(byte[] array)
	{
		long value = 0;
		for(int i = 0; i < array.length; i++)
			value |= (long)(array[i] & 0xFF) << (i << 3);
		return value << ((8 - array.length) << 3);
	}
	
	public static byte[] longToBytesMinimal(long value)
	{
		byte size = leadingByteCount(value);
		byte[] array = new byte[size];
		for(int i = 0; i < size; i++)
		{
			array[i] = (byte)value;
			value >>= 8;
		}
		return array;
	}
}
