/*
 * Singleton parser that hands raw input to Features.analyze, which returns four byte arrays:
 * values, keys, an index table and a string table. The string table holds a 4-byte little-endian
 * count followed by that many strings, each a 4-byte little-endian length and then UTF-8 bytes.
 * The index table is a run of 10-byte records, each with 2 skipped bytes and then two
 * little-endian ints. All of these parts go, unchanged or parsed, into one FeatureData.
 */
package unnamed;

import bin.mt.plus.Features;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public final class FeatureBundleParser implements FeatureParser {
    private static final FeatureBundleParser INSTANCE = new FeatureBundleParser();

    private FeatureBundleParser() {}

    public static FeatureBundleParser getInstance() {
        return INSTANCE;
    }

    public final FeatureData parse(byte[] input) {
        Object[] analyzed = Features.analyze(input);
        byte[] valuesBlob = (byte[]) analyzed[0];
        byte[] keysBlob = (byte[]) analyzed[1];
        byte[] indexData = (byte[]) analyzed[2];
        byte[] stringsBlob = (byte[]) analyzed[3];

        // Integer division drops any trailing partial record, so 25 index bytes give 2 entries.
        int entryCount = indexData.length / 10;
        int[] fieldIndices = new int[entryCount];
        int[] valueOffsets = new int[entryCount];

        ByteArrayInputStream strStream = new ByteArrayInputStream(stringsBlob);
        // Bytes are assembled low byte first, so 03 00 00 00 reads as a count of 3.
        int strCount = strStream.read() & 0xff | (strStream.read() & 0xff) << 8 | (strStream.read() & 0xff) << 16 | (strStream.read() & 0xff) << 24;
        String[] strings = new String[strCount];
        for (int si = 0; si < strings.length; si++) {
            int sLen = strStream.read() & 0xff | (strStream.read() & 0xff) << 8 | (strStream.read() & 0xff) << 16 | (strStream.read() & 0xff) << 24;
            byte[] sBuf = new byte[sLen];
            strStream.read(sBuf, 0, sLen);
            try {
                // UTF-8 is a standard charset on every Java platform, so the catch below does not
                // run in practice.
                strings[si] = new String(sBuf, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }

        ByteArrayInputStream idxStream = new ByteArrayInputStream(indexData);
        for (int ii = 0; ii < entryCount; ii++) {
            // The first 2 bytes of each record are not used; the field index and the value offset
            // follow.
            idxStream.skip(2);
            fieldIndices[ii] = idxStream.read() & 0xff | (idxStream.read() & 0xff) << 8 | (idxStream.read() & 0xff) << 16 | (idxStream.read() & 0xff) << 24;
            valueOffsets[ii] = idxStream.read() & 0xff | (idxStream.read() & 0xff) << 8 | (idxStream.read() & 0xff) << 16 | (idxStream.read() & 0xff) << 24;
        }

        return new FeatureData(keysBlob, valuesBlob, fieldIndices, valueOffsets, strings);
    }
}
