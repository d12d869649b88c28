/*
 * Builds the params table for a method's register slots and hands it, with a read position, to
 * InstructionDecoder. iterator reads a leading ULEB128 value, then reads the parameter-name
 * references through readParamDecoder. It pairs them with the prototype's parameter types and
 * annotations via TripleIterator. Entries go in register order, with the owner in slot 0 for
 * non-static methods, and are then shifted so that each J or D entry takes two slots.
 * stringIterator reads only the parameter-name references.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

final class InstructionList extends StringIndexList {

    static final SizedNode UNKNOWN = new UnknownParam();

    public final DexFileEntry source;

    private final int offset;

    final ClassDefinition prototype;

    public InstructionList(
        final DexFileEntry _source,
        final int _offset,
        final ClassDefinition _prototype
    ) {
        source = _source;
        offset = _offset;
        prototype = _prototype;
    }

    /**
     * A reader passed in must already be past the leading ULEB128. With a null reader, this method
     * starts at offset and skips that value itself.
     */
    private IndexedIterator<String> readParamDecoder(OatItemList reader) {
        if (reader == null) {
            reader = source.readerAt(offset);
            reader.skipUleb128();
        }

        final int length = reader.readUleb128(false);
        return new StringRefDecoder(this, reader, length);
    }

    @Override
    public final Iterator<ExtraSource> iterator() {
        final OatItemList reader = source.readerAt(offset);

        // Reads the leading ULEB128 value straight from the backing bytes
        final int start = reader.buffer.baseOffset + reader.offset;
        final byte[] data = reader.buffer.data;
        int end = start + 1;
        // Unrolled ULEB128 read: each byte adds 7 bits, lowest group first, while its top bit is
        // set, for at most five bytes. Example: 0x85 0x01 gives 5 | 1 << 7 = 133.
        int registers = data[start] & 0xff;

        int i = 0;

        if (registers > 127) {
            int cursor = end + 1;
            final int second = data[end] & 0xff;
            registers = registers & 0x7f | (second & 0x7f) << 7;

            if (second > 127) {
                end = cursor + 1;
                final int third = data[cursor] & 0xff;
                registers |= (third & 0x7f) << 14;

                if (third > 127) {
                    cursor = end + 1;
                    final int fourth = data[end] & 0xff;
                    registers |= (fourth & 0x7f) << 21;

                    if (fourth > 127) {
                        end = cursor + 1;
                        final byte fifth = data[cursor];

                        // A fifth byte with its top bit set would make the value longer than five
                        // bytes.
                        if (fifth < 0) {
                            throw new InvalidDataException("Invalid uleb128 integer encountered at offset 0x%x",
                                Integer.valueOf(reader.offset));
                        }

                        registers |= fifth << 28;
                    } else {
                        end = cursor;
                    }
                }
            } else {
                end = cursor;
            }
        }

        // Moves the reader past the bytes just read, so readParamDecoder goes on right after them.
        reader.offset = end - reader.buffer.baseOffset;

        final int p = prototype.parameterRegisterCount();

        final SizedNode[] params = new SizedNode[p];
        // Slots with no known parameter stay UNKNOWN rather than null, so later getName calls need
        // no null check.
        Arrays.fill(params, UNKNOWN);

        final ClassData2 clazz = prototype.methodData;

        final Iterator<TypeDescriptor> params1 = new TripleIterator(clazz.parameterTypes(), clazz.parameterAnnotations(), readParamDecoder(reader));

        if (!AccessFlags2.STATIC.isSet(prototype.methodData.accessFlags)) {
            params[0] = new OwnerParam(this);
            i = 1;
        }

        while (params1.hasNext()) {
            params[i] = params1.next();
            i++;
        }

        if (i < p) {
            int lo = p - 1;

            while (--i >= 0) {
                final SizedNode param = params[i];
                final String type = param.getName();

                if (type != null && (type.equals("J") || type.equals("D")) && --lo == i) {
                    break;
                }

                params[lo--] = param;
                params[i] = UNKNOWN;
            }
        }

        // registers is passed as the decoder's flags, which also sets the starting value of its
        // offset counter.
        return new InstructionDecoder(this, source, reader.offset, registers, params);
    }

    @Override
    public final Iterator stringIterator() {
        return readParamDecoder(null);
    }
}
