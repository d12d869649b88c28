/*
 * Reads and writes bit sets as byte groups through the inherited readByte and writeByte, in
 * big-endian order, so the last byte carries bits 0 to 7.
 */
package unnamed;

import java.util.BitSet;

public final class BitSetCodec extends ByteCodec {
	public final BitSet readBitSet(int byteCount) {
		// The count is rounded up to whole bytes: 12 gives 2 bytes, with bit 0 the lowest bit of
		// data[1].
		byte[] data = new byte[(int)Math.ceil(byteCount/8.0)];
		for (int i = 0; i < data.length; i++) {
			data[i] = readByte();
		}
		BitSet bitset = new BitSet();
		for (int i = 0; i < data.length*8; i++) {
			byte current = data[data.length-i/8-1];
			if ((current & (1 << (i % 8))) > 0) {
				bitset.set(i);
			}
		}
		return bitset;
	}
	
	public final void writeBitSet(BitSet bits, int byteCount) {
		byte[] data = new byte[(int)Math.ceil(byteCount/8.0)];
		for (int i = 0; i < bits.length(); i++) {
			if (bits.get(i)) {
				data[data.length-i/8-1] |= 1 << (i % 8);
			}
		}
		for (byte b: data) {
			writeByte(b);
		}
	}

	@Override
	public final Class<? extends Visitor> getEntryClass() {
		return BitSetVisitor.class;
	}

	protected BitSetCodec() {
		super(null, 0L);
	}
}
