/*
 * Decodes a stream of one-byte opcodes laid out like DEX debug information, keeping two counters,
 * index and offset, that the opcodes move forward. Opcodes 0x01 and 0x02 only change a counter,
 * and the loop goes on reading. 0x00 ends the sequence, and every other opcode yields one item
 * stamped with the current index. Register-based opcodes read and write the params array built by
 * InstructionList.iterator, so a later opcode for the same register sees what an earlier one
 * stored there.
 */
package unnamed;

final class InstructionDecoder extends ElementIterator {

    final InstructionList owner;

    final int flags;

    final SizedNode[] params;

    /**
     * Advanced by opcode 0x01 and by special opcodes; each item produced records its current
     * value.
     */
    private int index = 0;

    /**
     * Starts at the constructor's flags value and is changed by 0x02 and by special opcodes.
     */
    private int offset;

    InstructionDecoder(
        final InstructionList _owner,
        final DexFileEntry source,
        final int offset,
        final int _flags,
        final SizedNode[] _params
    ) {
        super(source, offset);
        owner = _owner;
        flags = _flags;
        params = _params;
        this.offset = _flags;
    }

    @Override
    protected final Object decode(final OatItemList items) {
        while (true) {
            final int opcode = items.readUbyte();

            switch (opcode) {
                case 0x00:
                    // Returns null after endSequence, with no item for this opcode.
                    endSequence();
                    return null;

                case 0x01:
                    // State-only opcodes loop straight on to the next opcode byte instead of
                    // returning.
                    index += items.readUleb128(false);
                    continue;

                case 0x02:
                    offset += items.readSleb128();
                    continue;

                case 0x03: {
                    final int register = items.readUleb128(false);
                    // Stored references are one more than the index, so a stored 0 asks
                    // optionalString for -1.
                    final String name = owner.source.optionalString(items.readUleb128(false) - 1);
                    final String type = owner.source.optionalType(items.readUleb128(false) - 1);
                    final ClassRef result = new ClassRef(index, register, name, type, null);

                    // A register out of range still produces an item but is not recorded in
                    // params.
                    if (register >= 0 && register < params.length) {
                        params[register] = result;
                    }

                    return result;
                }

                case 0x04: {
                    final int register = items.readUleb128(false);
                    final String name = owner.source.optionalString(items.readUleb128(false) - 1);
                    final String type = owner.source.optionalType(items.readUleb128(false) - 1);
                    final String signature = owner.source.optionalString(items.readUleb128(false) - 1);
                    final ClassRef result = new ClassRef(index, register, name, type, signature);

                    if (register >= 0 && register < params.length) {
                        params[register] = result;
                    }

                    return result;
                }

                case 0x05: {
                    final int register = items.readUleb128(false);

                    SizedNode previous;

                    boolean store;

                    if (register >= 0 && register < params.length) {
                        previous = params[register];
                        store = true;
                    } else {
                        previous = InstructionList.UNKNOWN;
                        store = false;
                    }

                    // A previous NamedRangeEntry is not carried over: the null fields of UNKNOWN
                    // are used instead, and the slot is left unchanged.
                    if (previous instanceof NamedRangeEntry) {
                        previous = InstructionList.UNKNOWN;
                        store = false;
                    }

                    // The new item copies title, name and key from whatever the register held
                    // before, so 0x05 needs no names of its own in the stream.
                    final TypeRef4 result = new TypeRef4(index, register, previous.getTitle(), previous.getName(), previous.getKey());

                    if (store) {
                        params[register] = result;
                    }

                    return result;
                }

                case 0x06: {
                    final int register = items.readUleb128(false);

                    SizedNode previous;

                    if (register >= 0 && register < params.length) {
                        previous = params[register];
                    } else {
                        previous = InstructionList.UNKNOWN;
                    }

                    // Unlike 0x05, a NamedRangeEntry in the slot is copied as it is, and the
                    // result always replaces it when the register is in range.
                    final FieldRef2 result = new FieldRef2(index, register, previous.getTitle(), previous.getName(), previous.getKey());

                    if (register >= 0 && register < params.length) {
                        params[register] = result;
                    }

                    return result;
                }

                case 0x07:
                    return new NullConstant(index);

                case 0x08:
                    return new BooleanConstant(index);

                case 0x09: {
                    final String name = owner.source.optionalString(items.readUleb128(false) - 1);
                    return new StringConstant(index, name);
                }

                default: {
                    // Special opcode: p / 15 advances index, and p % 15 - 4 moves offset by -4 to
                    // 10. Example: 0x20 gives p = 22, so index rises by 1 and offset by 3.
                    final int p = opcode - 10;
                    index += p / 15;
                    offset += (p % 15) - 4;
                    return new OffsetConstant(index, offset);
                }
            }

        }
    }
}
