/*
 * Holds the string and type key sections and the DexOutput that data is written to, and tracks a
 * current offset so that writeOffset emits only forward deltas.
 */
package unnamed;

public final class ULeb128Writer<StringKey extends CharSequence, TypeKey extends CharSequence> {
	public final StringKeySection<StringKey, ?> keys;
	public final TypeKeySection<StringKey, TypeKey, ?> values;
	public final DexOutput output;
	public int startOffset;
	public int currentOffset;
	
	ULeb128Writer(StringKeySection<StringKey, ?> keys, TypeKeySection<StringKey, TypeKey, ?> values, DexOutput output) {
		this.keys = keys;
		this.values = values;
		this.output = output;
	}
	
	// Writes opcode 1 and the offset delta only when the offset moved forward.
	public final void writeOffset(int offset) {
		// For example, with currentOffset at 4, an offset of 10 gives a delta of 6, so byte 1 and
		// then 6 in ULEB128 are written and currentOffset becomes 10. An offset of 3 or 4 writes
		// nothing and leaves currentOffset unchanged.
		int delta = offset - this.currentOffset;
		if (delta > 0) {
			this.output.write(1);
			DexOutput.writeUleb128(this.output, delta);
			this.currentOffset = offset;
		}
	}
}
