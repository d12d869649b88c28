/*
 * Holds an Android binary XML document split into a header, a string pool and a body, and turns it
 * into readable XML text with help from a remote service. The constructor, reached through
 * fromBytes or fromStream, checks the header and parses the string pool. decodeXml passes the body
 * through BinaryXmlEncoder2, gzips the result and sends it through ApkSigningClient. It then reads
 * the gzipped reply as a stream of opcodes that append XML text, looking up string indices in the
 * shared stringPool. The reply also carries attribute definitions that replace attributeDefs.
 * Results and failures come back through the public fields decodedXml, status and attributeCount,
 * not return values.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;
import org.xmlpull.v1.XmlPullParserException;

public final class BinaryXmlDecoder {
    /**
     * Stays null until decodeXml reaches the end of the opcode stream; an unknown opcode sets it
     * to "error" instead.
     */
    public String decodedXml = null;
    /**
     * Keyed by attribute name; hellBin seeds it with fixed entries, and a successful decodeXml
     * replaces it with the definitions from the reply.
     */
    public HashMap<String, ResourceEntry> attributeDefs = null;
    /**
     * Copied from the encoder's namespacesOnRootOnly each time decodeXmlBytes runs.
     */
    public boolean flagged = false;
    /**
     * Reset to zero before each reply is read, then incremented once per value opcode (1, 2, 3, 4,
     * 5, 19 and 20), including references and literals.
     */
    public int attributeCount = 0;
    /**
     * Whole input, header included; the body is read from headerEnd onward by decodeXmlBytes and
     * toBytes.
     */
    public byte[] rawData;
    public StringPool stringPool;
    /**
     * Zero unless decodeXml fails: 1 when LicenseManager reports no support, 3 when the client is
     * not connected, 2 when the reply result is 1, 4 for any other non-zero result.
     */
    public int status;
    /**
     * Byte offset just past the string pool, where the body starts.
     */
    public int headerEnd;
    /**
     * Namespace URI to prefix, filled by opcodes 7 and 8 during decoding and read by
     * getAndroidPrefix and getAppPrefix, so a declaration must come before the attributes that
     * depend on it.
     */
    private HashMap<String, String> namespaces = new HashMap<>();

    @SneakyThrows
    private BinaryXmlDecoder(byte[] data) {
        // Kept before parsing so that decodeXmlBytes and toBytes can reread the body later.
        rawData = data;
        StateReader reader = new StateReader(data);
        // The first 2 bytes are skipped unread; only the following short is checked.
        reader.skip(2);
        int docType = reader.readShort();
        if (docType != 8) {
            // The exception is thrown without a throws clause, through @SneakyThrows, so callers
            // of fromBytes and fromStream receive an IOException they never declared.
            throw new IOException(String.format("Expected: 0x%08x, got: 0x%08x", (short)8, (short)docType));
        }
        // Skips the next 4 header bytes, so the string pool parse starts at offset 8.
        reader.skip(4);
        stringPool = StringPool.read(reader);
        headerEnd = (int) reader.getPosition();
    }

    /**
     * Replaces any existing attributeDefs with four fixed entries whose keys start with ':'.
     * platformBuildVersionCode is created with type 4 and the others with type 2; every entry uses
     * resource id 0.
     */
    public void hellBin() {
        attributeDefs = new HashMap<>();
        HashMap<String, ResourceEntry> map = this.attributeDefs;
        map.put(":package", ResourceEntry.create(2, "package", 0));
        map.put(":platformBuildVersionCode", ResourceEntry.create(4, "platformBuildVersionCode", 0));
        map.put(":platformBuildVersionName", ResourceEntry.create(2, "platformBuildVersionName", 0));
        map.put(":class", ResourceEntry.create(2, "class", 0));
    }

    /**
     * Scans the enum values from last to first, so when two entries share a value the later one's
     * name wins. Returns null when none matches, which makes the caller print the number.
     */
    private static String findEnumName(
            int target, ResourceEntry attrEntry) {
        for (int i = attrEntry.values.length; i > 0; --i) {
            AttrEntry attr = attrEntry.values[i - 1];
            if (attr.value == target) {
                return attr.name;
            }
        }
        return null;
    }

    /**
     * Collects every flag whose bits are all set in flags, then drops flags contained in another
     * match. For example, flags 3 with entries a=1, b=2 and c=3: all three match, a and then b are
     * removed as subsets of c, and the result is "c". Returns null when nothing matches.
     */
    private static String joinFlagNames(
            int flags,
            ResourceEntry attrEntry) {
        List<AttrEntry> attrEntries = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        AttrEntry[] entries = attrEntry.values;
        int totalFlags = entries.length;
        for (int index = 0; index < totalFlags; ++index) {
            AttrEntry attr = entries[index];
            // An entry whose value is 0 passes this test for any flags.
            if ((attr.value & flags) == attr.value) {
                attrEntries.add(attr);
            }
        }

        if (attrEntries.size() > 0) {
            // Drop flags whose bits are fully covered by another matching flag
            boolean[] isRemoved = new boolean[attrEntries.size()];
            for (int i = 0; i < isRemoved.length - 1; ++i) {
                if (!isRemoved[i]) {
                    for (int j = i + 1; j < isRemoved.length; ++j) {
                        if (!isRemoved[j]) {
                            int leftMask = attrEntries.get(i).value;
                            int rightMask = attrEntries.get(j).value;
                            int mask = leftMask & rightMask;
                            // Equal masks land here first, so of two identical values the earlier
                            // one is kept.
                            if (mask == rightMask) {
                                isRemoved[j] = true;
                            } else if (mask == leftMask) {
                                isRemoved[i] = true;
                                // Once entry i is dropped there is no point comparing it further.
                                break;
                            }
                        }
                    }
                }
            }

            for (int i = 0; i < isRemoved.length; ++i) {
                if (!isRemoved[i]) {
                    builder.append(attrEntries.get(i).name);
                    builder.append('|');
                }
            }
            // Removes the trailing '|' left by the loop above.
            builder.setLength(builder.length() - 1);
            return builder.toString();
        } else {
            return null;
        }
    }

    /**
     * Null and empty input both give "". Only the double quote, ampersand and angle brackets are
     * replaced; apostrophes pass through unchanged.
     */
    private static String escapeXml(String str) {
        if (str != null && !str.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                char chr = str.charAt(i);
                switch (chr) {
                    case '"':
                        builder.append("&quot;");
                        break;
                    case '&':
                        builder.append("&amp;");
                        break;
                    case '<':
                        builder.append("&lt;");
                        break;
                    case '>':
                        builder.append("&gt;");
                        break;
                    default:
                        builder.append(chr);
                }
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    private static void appendIndent(StringBuilder builder, int indent) {
        for (int i = 0; i < indent; i++) {
            builder.append(' ');
        }
    }

    /**
     * An index outside the pool, such as -1 for no namespace, appends nothing, so the name is
     * written without a prefix.
     */
    private void appendPrefix(StringBuilder builder, int index) {
        if (index >= 0 && index < stringPool.strings.size()) {
            builder.append(stringPool.get(index));
            builder.append(':');
        }
    }

    private String getAndroidPrefix() {
        // Uses the prefix declared in the document for the Android namespace, and falls back to
        // "android" when no such declaration has been decoded yet.
        String prefix = namespaces.get("http://schemas.android.com/apk/res/android");
        return prefix == null ? "android" : prefix;
    }

    private String getAppPrefix() {
        String prefix = namespaces.get("http://schemas.android.com/apk/res-auto");
        return prefix == null ? "app" : prefix;
    }

    /**
     * Returns early on a failed license or connection check with only status set. Otherwise it
     * builds request type 11, adds the validity string, the gzipped encoded body and a language
     * code, then decodes the reply. The resolver may be null, in which case ids stay hex. When
     * useResolvedNames is false, references are printed as hex even if a resolver is given.
     */
    public final void decodeXml(ResourceResolver resolver, boolean useResolvedNames) {
        if (!LicenseManager.isSupported()) {
            status = 1;
            return;
        }

        ApkSigningClient client = new ApkSigningClient();
        if (!client.connected) {
            status = 3;
            return;
        }

        ApiRequest request = new ApiRequest((short)11);
        request.putString(0, LicenseManager.getValidUntil());
        byte[] xmlData = decodeXmlBytes();
        // The full encoded body is gzipped and sent as the request payload.
        byte[] compressed = GzipUtil.gzipPrefix(xmlData, xmlData.length);
        // Maps the default locale's language to the code the request expects: ru 2, uk 3, zh 1,
        // anything else 0.
        switch (Locale.getDefault().getLanguage()) {
            case "ru":
                request.setLanguage(2);
                break;
            case "uk":
                request.setLanguage(3);
                break;
            case "zh":
                request.setLanguage(1);
                break;
            default:
                request.setLanguage(0);
        }

        request.setLength(compressed.length);
        request.setPayload(compressed);
        // Waits 0 when the license is active and 5000 otherwise; the unit is whatever client.send
        // uses.
        int timeout = LicenseManager.isActive() ? 0 : 5000;
        ApiResponse response = client.send(request, timeout);
        attributeCount = 0;
        switch (response.getResult()) {
            case 0: {
                // The payload is length-prefixed: an int count followed by that many gzipped
                // bytes.
                byte[] responseData = response.readBytes(response.readInt());
                byte[] unzipped = GzipUtil.gunzipRange(responseData, 0, responseData.length);
                StringBuilder xmlBuilder = new StringBuilder();
                StateReader input = new StateReader(unzipped);
                // Each opcode in the response appends a piece of XML text; an unknown opcode stops decoding
                decodeLoop:
                while (true) {
                    // Decoding ends here and stores the text once the reader's getPosition returns
                    // zero or less.
                    if (input.getPosition() <= 0) {
                        decodedXml = xmlBuilder.toString();
                        break;
                    }

                    int res;
                    byte opcode = input.readByte();
                    switch (opcode) {
                        case 0:
                            xmlBuilder.append(input.readString());
                            break;
                        case 1:
                            ++attributeCount;
                            // Without a resolver, or when names are not wanted, the id is printed
                            // as 8 lowercase hex digits, so 0x7f010002 becomes "@7f010002".
                            if (resolver == null || !useResolvedNames) {
                                xmlBuilder.append('@');
                                xmlBuilder.append(String.format("%08x", input.readInt()));
                                break;
                            }

                            xmlBuilder.append('@');
                            xmlBuilder.append(resolver.resolveResourceName(input.readInt()));
                            break;
                        case 2:
                            ++attributeCount;
                            // Same as opcode 1 but for '?' theme-attribute references.
                            if (resolver == null || !useResolvedNames) {
                                xmlBuilder.append('?');
                                xmlBuilder.append(String.format("%08x", input.readInt()));
                                break;
                            }

                            xmlBuilder.append('?');
                            xmlBuilder.append(resolver.resolveResourceName(input.readInt()));
                            break;
                        case 3: {
                            ++attributeCount;
                            res = input.readInt();
                            String string = input.readString();
                            String escaped = escapeXml(string);
                            // A name the resolver does not know yet is recorded in resolvedIds
                            // with its id. The leading '@' or '?' is stripped from the escaped
                            // form used as the key.
                            if (resolver != null && resolver.getIdentifier(string) == -1) {
                                if (escaped.startsWith("@") || escaped.startsWith("?")) {
                                    escaped = escaped.substring(1);
                                }

                                resolver.resolvedIds.put(escaped, res);
                            }

                            if (resolver == null || resolver.table == null || !useResolvedNames) {
                                // Without a resource table, the raw name is kept with its id, for
                                // example "name$7f010002". Note that the unescaped string is
                                // written here.
                                xmlBuilder.append(String.format("%s$%08x", string, res));
                            } else {
                                xmlBuilder.append(string);
                            }
                            break;
                        }
                        case 20:
                        case 19: {
                            ++this.attributeCount;
                            res = input.readInt();
                            int resourceId = input.readInt();
                            String resourceName = input.readString();
                            ResourceEntry res1 = null;
                            if (resolver != null) {
                                // Looks up the attribute by its "app:" name first; if that entry
                                // is missing or its id differs, it searches by resource id
                                // instead.
                                ResourceEntry res2 = resolver.getAttribute("app:" + resourceName);
                                if (res2 == null || res2.resId != resourceId) {
                                    res2 = resolver.findAttributeByResId(resourceId);
                                }
                                if (res2 != null) {
                                    // Bit 65536 marks an enum attribute and bit 131072 a flags
                                    // attribute. Only when the value maps to a name is res1 set,
                                    // so that the number is not printed as well.
                                    if ((res2.flags & 65536) == 0) {
                                        if ((res2.flags & 131072) != 0) {
                                            String flags = joinFlagNames(res, res2);
                                            if (flags != null) {
                                                xmlBuilder.append(flags);
                                                res1 = res2;
                                            }
                                        }
                                    } else {
                                        String enumName = findEnumName(res, res2);
                                        if (enumName != null) {
                                            xmlBuilder.append(enumName);
                                            res1 = res2;
                                        }
                                    }
                                } else {
                                    res1 = res2;
                                }
                            }

                            if (res1 == null) {
                                // Falls back to the raw number: opcode 19 prints decimal and 20
                                // prints hex, so value 16 gives "16" or "0x00000010".
                                xmlBuilder.append(opcode == 19 ? String.valueOf(res) : String.format("0x%08X", res));
                            }
                            break;
                        }
                        case 5:
                        case 4: {
                            ++this.attributeCount;
                            res = input.readInt();
                            String resourceName = input.readString();
                            ResourceEntry res3 = null;
                            if (resolver != null) {
                                // Same as opcodes 19 and 20 but without a resource id, so only the
                                // "app:" name lookup is tried.
                                ResourceEntry res2 = resolver.getAttribute("app:" + resourceName);
                                if (res2 != null) {
                                    if ((res2.flags & 65536) == 0) {
                                        if ((res2.flags & 131072) != 0) {
                                            String flags = joinFlagNames(res, res2);
                                            if (flags != null) {
                                                xmlBuilder.append(flags);
                                                res3 = res2;
                                            }
                                        }
                                    } else {
                                        String enumName = findEnumName(res, res2);
                                        if (enumName != null) {
                                            xmlBuilder.append(enumName);
                                            res3 = res2;
                                        }
                                    }
                                } else {
                                    res3 = res2;
                                }
                            }

                            if (res3 == null) {
                                // Opcode 4 prints decimal and 5 prints hex.
                                xmlBuilder.append(opcode == 4 ? String.valueOf(res) : String.format("0x%08X", res));
                            }
                            break;
                        }
                        case 6: {
                            // The first compact int is the indent width in spaces, then the prefix
                            // and tag indices into stringPool. The tag is left open so that
                            // attribute opcodes can follow.
                            res = input.readCompactInt();
                            int prefix = input.readCompactInt();
                            int tag = input.readCompactInt();
                            appendIndent(xmlBuilder, res);
                            xmlBuilder.append('<');
                            appendPrefix(xmlBuilder, prefix);
                            xmlBuilder.append(stringPool.get(tag));
                            break;
                        }
                        case 7:
                            res = input.readCompactInt();
                            int prefix = input.readCompactInt();
                            int uri = input.readCompactInt();
                            // Puts the namespace declaration on its own indented line and records
                            // its mapping for later attribute prefixes.
                            xmlBuilder.append('\n');
                            appendIndent(xmlBuilder, res);
                            xmlBuilder.append("xmlns:");
                            xmlBuilder.append(stringPool.get(prefix));
                            xmlBuilder.append('=');
                            xmlBuilder.append('"');
                            xmlBuilder.append(stringPool.get(uri));
                            xmlBuilder.append('"');
                            namespaces.put(stringPool.get(uri), stringPool.get(prefix));
                            break;
                        case 8:
                            prefix = input.readCompactInt();
                            uri = input.readCompactInt();
                            // Inline form of opcode 7, separated by a space instead of a new line.
                            xmlBuilder.append(' ');
                            xmlBuilder.append("xmlns:");
                            xmlBuilder.append(stringPool.get(prefix));
                            xmlBuilder.append('=');
                            xmlBuilder.append('"');
                            xmlBuilder.append(stringPool.get(uri));
                            xmlBuilder.append('"');
                            namespaces.put(stringPool.get(uri), stringPool.get(prefix));
                            break;
                        case 9: {
                            // Starts an attribute on a new indented line and leaves the value
                            // quote open; the value opcodes and then opcode 11 complete it.
                            res = input.readCompactInt();
                            int namespace = input.readCompactInt();
                            int name = input.readCompactInt();
                            xmlBuilder.append('\n');
                            appendIndent(xmlBuilder, res);
                            appendPrefix(xmlBuilder, namespace);
                            xmlBuilder.append(stringPool.get(name));
                            xmlBuilder.append('=');
                            xmlBuilder.append('"');
                            break;
                        }
                        case 10: {
                            // Inline attribute start; the first compact int here is the namespace
                            // index, not an indent.
                            res = input.readCompactInt();
                            int name = input.readCompactInt();
                            xmlBuilder.append(' ');
                            appendPrefix(xmlBuilder, res);
                            xmlBuilder.append(stringPool.get(name));
                            xmlBuilder.append('=');
                            xmlBuilder.append('"');
                            break;
                        }
                        case 11:
                            // Closes the quote opened by opcodes 9, 10, 17 or 18.
                            xmlBuilder.append('"');
                            break;
                        case 12:
                            xmlBuilder.append(" />\n");
                            break;
                        case 13:
                            xmlBuilder.append('>');
                            xmlBuilder.append('\n');
                            break;
                        case 14:
                            xmlBuilder.append('>');
                            break;
                        case 15:
                            // Indent, namespace and name indices for the closing tag, in that
                            // order.
                            prefix = input.readCompactInt();
                            uri = input.readCompactInt();
                            int name = input.readCompactInt();
                            appendIndent(xmlBuilder, prefix);
                            xmlBuilder.append("</");
                            appendPrefix(xmlBuilder, uri);
                            xmlBuilder.append(stringPool.get(name));
                            xmlBuilder.append('>');
                            xmlBuilder.append('\n');
                            break;
                        case 16:
                            res = input.readCompactInt();
                            // Text content from the string pool, escaped before it is appended.
                            xmlBuilder.append(escapeXml(stringPool.get(res)));
                            break;
                        case 17: {
                            // Attribute named by resource id on a new indented line. An "android:"
                            // name is stripped to its local part. Any other name is blanked when
                            // the resolver has translations, and a blank name falls back to 8 hex
                            // digits.
                            res = input.readCompactInt();
                            int resId = input.readInt();
                            xmlBuilder.append('\n');
                            appendIndent(xmlBuilder, res);
                            String resName = resolver == null ? ResourceResolver.formatResourceName(resId, null) : resolver.formatResourceId(resId);
                            if (resName.startsWith("android:")) {
                                resName = resName.substring(8);
                            } else if (resolver != null && resolver.hasTranslations) {
                                resName = "";
                            }

                            if (resName.isEmpty()) {
                                resName = String.format("%08x", resId);
                            }

                            // The top byte of the id picks the prefix: 0x01010003 >>> 24 is 1 and
                            // gets the Android prefix, while 0x7f010000 gets the app prefix.
                            if (resId >>> 24 == 1) {
                                xmlBuilder.append(getAndroidPrefix());
                                xmlBuilder.append(':');
                                xmlBuilder.append(resName);
                            } else {
                                xmlBuilder.append(getAppPrefix());
                                xmlBuilder.append(':');
                                xmlBuilder.append(resName);
                            }
                            xmlBuilder.append('=');
                            xmlBuilder.append('"');
                            break;
                        }
                        case 18: {
                            // Inline form of opcode 17, separated by a space and with no indent.
                            res = input.readInt();
                            xmlBuilder.append(' ');
                            String resName = resolver == null ? ResourceResolver.formatResourceName(res, null) : resolver.formatResourceId(res);
                            if (resName.startsWith("android:")) {
                                resName = resName.substring(8);
                            } else if (resolver != null && resolver.hasTranslations) {
                                resName = "";
                            }

                            if (resName.isEmpty()) {
                                resName = String.format("%08x", res);
                            }

                            if (res >>> 24 == 1) {
                                xmlBuilder.append(getAndroidPrefix());
                                xmlBuilder.append(':');
                                xmlBuilder.append(resName);
                            } else {
                                xmlBuilder.append(getAppPrefix());
                                xmlBuilder.append(':');
                                xmlBuilder.append(resName);
                            }

                            xmlBuilder.append('=');
                            xmlBuilder.append('"');
                            break;
                        }
                        default:
                            // Stops decoding the opcode stream; the attribute definitions after it
                            // are still read.
                            decodedXml = "error";
                            break decodeLoop;
                    }
                }

                // After the opcode stream, the reply lists attribute definitions as key, resource
                // id, type and a string, each turned into a ResourceEntry.
                int res = response.readCount();
                attributeDefs = new HashMap<>();

                for (int i = 0; i < res; ++i) {
                    String key = response.readString();
                    int resId = response.readInt();
                    int type = response.readInt();
                    String entryFlags = response.readString();
                    attributeDefs.put(key, ResourceEntry.create(type, entryFlags, resId));
                }
                break;
            }
            case 1:
                status = 2;
                break;
            default:
                status = 4;
        }

        // Runs for every reply result, but not on the two early returns above.
        client.release();
    }

    @SneakyThrows
    private byte[] decodeXmlBytes() {
        // Reads only the body after the header and string pool, sharing stringPool with the
        // encoder.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(rawData, headerEnd, rawData.length - headerEnd);

        BinaryXmlEncoder2 encoder;
        try {
            encoder = new BinaryXmlEncoder2(inputStream, stringPool);
        } catch (XmlPullParserException e) {
            // Parser failures are rethrown as an IOException through @SneakyThrows.
            throw new IOException(e);
        }

        // Must be set before decodeXml uses the returned bytes, since it reflects the same
        // encoding pass.
        flagged = encoder.namespacesOnRootOnly;
        return encoder.output;
    }

    /**
     * Rebuilds a document from a fixed int and short, the rewritten string pool and the body
     * copied from rawData, followed by a long and the byte count.
     */
    public final byte[] toBytes() {
        DataWriter writer = new DataWriter();
        writer.writeInt(524291);
        writer.writeShort(4);
        stringPool.write(writer, true);
        writer.write(rawData, headerEnd, rawData.length - headerEnd);
        writer.writeLong(4L);
        // Writes the size as it stands before this int, so the stored count is 4 less than the
        // array's final length.
        writer.writeInt(writer.size());
        return writer.toByteArray();
    }

    public static BinaryXmlDecoder fromBytes(byte[] bytes) {
        return new BinaryXmlDecoder(bytes);
    }

    @SneakyThrows
    public static BinaryXmlDecoder fromStream(InputStream inputStream) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) > 0) {
            output.write(buffer, 0, bytesRead);
        }

        return new BinaryXmlDecoder(output.toByteArray());
    }
}
