package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

import lombok.SneakyThrows;

/**
 * Pull parser for text XML that keeps the line, column and offset of what it reads, for the
 * binary XML encoder. Events from {@link #next()}: 1 end of document, 2 start tag, 3 end tag,
 * 4 text. Comments, processing instructions and the doctype are skipped; CDATA is text.
 * <p>
 * For a start tag, {@link #attributes} holds four strings per attribute: namespace URI, name,
 * prefix, value. A namespace declaration is reported as an attribute named "xmlns" whose prefix
 * slot holds the declared prefix (null for the default namespace) and whose value is the URI.
 * {@link #attributePositions} holds the start and end position of each attribute.
 * <p>
 * The caller sets up the fields of the initial state (reader, position, entities) before the
 * first call of next. Errors are thrown as {@link XmlParseException} with the position.
 */
public final class XmlPullReader {
    private static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

    /** The text being parsed. */
    Reader reader;
    /** Position of the next character: line from 1, column from 0, offset from 0. */
    int line;
    int column;
    int offset;
    /** One character read ahead, or -1. */
    int peekedChar = -1;
    /** 1 while the end tag of an empty element (&lt;a/&gt;) is still to be reported. */
    int pendingChar;
    /** Name and value of the attribute being read. */
    String currentName;
    String currentValue;
    /** Qualified name of the last attribute read. */
    String attrName;
    /** Qualified name of the current tag. */
    String tagName;
    /** True while an entity reference is decoded. */
    boolean inEntity;
    /** Text of the current text event. */
    StringBuilder textBuffer;
    /** Number of open elements, and of elements started so far. */
    int depth;
    int elementCount;
    /** Number of namespace declarations in scope. */
    int nesting;
    /** 0 before the root element, 1 inside it, 2 after it. */
    int state;
    /** Named entities, like "amp" to "&amp;". */
    HashMap<String, String> entities;

    /** The current event, as returned by next. */
    public int eventType;
    /** Always false: every entity is resolved or rejected. */
    public boolean unresolved;
    /** Namespace URI, prefix and local name of the current tag. */
    public String namespace;
    public String prefix;
    public String name;
    public int attributeCount;
    public String[] attributes = new String[16];
    public Position[] attributePositions = new Position[8];

    /** Declared prefixes and URIs in scope, with the depth that declared them. */
    private final ArrayList<String> nsPrefixes = new ArrayList<>();
    private final ArrayList<String> nsUris = new ArrayList<>();
    private final ArrayList<Integer> nsDepths = new ArrayList<>();
    /** Qualified names of the open elements. */
    private final ArrayList<String> openTags = new ArrayList<>();

    /** End position of attribute {@code index} of the current start tag. */
    public Position getAttributeEnd(int index) {
        return attributePositions[(index << 1) + 1];
    }

    /** The text of the current text event. */
    public String readText(int start) {
        return textBuffer == null ? "" : textBuffer.substring(start);
    }

    @SneakyThrows
    public int next() {
        attributeCount = 0;
        if (pendingChar != 0) {
            pendingChar = 0;
            return eventType = endElement();
        }
        while (true) {
            int c = peek();
            if (c == -1) {
                if (depth > 0)
                    throw new XmlParseException("Unexpected end of document, </" + tagName + "> expected", this);
                return eventType = 1;
            }
            if (c != '<') {
                readTextEvent();
                // White space outside the root element is not reported.
                if (state != 1 && textBuffer.toString().trim().length() == 0)
                    continue;
                if (state != 1)
                    throw new XmlParseException("Text outside the root element", this);
                return eventType = 4;
            }
            read();
            c = peek();
            if (c == '?') {
                skipUntil("?>");
            } else if (c == '!') {
                read();
                if (peek() == '-') {
                    expect("--");
                    skipUntil("-->");
                } else if (peek() == '[') {
                    expect("[CDATA[");
                    textBuffer = new StringBuilder();
                    readUntil("]]>", textBuffer);
                    if (state != 1)
                        throw new XmlParseException("CDATA outside the root element", this);
                    return eventType = 4;
                } else {
                    skipDoctype();
                }
            } else if (c == '/') {
                read();
                String qname = readName();
                skipSpace();
                expect(">");
                if (depth == 0 || !qname.equals(openTags.get(openTags.size() - 1)))
                    throw new XmlParseException("Unexpected end tag </" + qname + ">", this);
                tagName = qname;
                return eventType = endElement();
            } else {
                return eventType = startElement();
            }
        }
    }

    private int startElement() throws IOException, XmlParseException {
        if (state == 2)
            throw new XmlParseException("More than one root element", this);
        state = 1;
        tagName = readName();
        int count = 0;
        while (true) {
            boolean space = skipSpace();
            int c = peek();
            if (c == '/') {
                read();
                expect(">");
                pendingChar = 1;
                break;
            }
            if (c == '>') {
                read();
                break;
            }
            if (c == -1)
                throw new XmlParseException("Unexpected end of document in <" + tagName + ">", this);
            if (!space)
                throw new XmlParseException("White space expected in <" + tagName + ">", this);
            Position start = new Position();
            start.readStart(this);
            currentName = attrName = readName();
            skipSpace();
            expect("=");
            skipSpace();
            int quote = read();
            if (quote != '"' && quote != '\'')
                throw new XmlParseException("Quoted value expected for " + currentName, this);
            StringBuilder value = new StringBuilder();
            readValue((char) quote, value);
            currentValue = value.toString();
            Position end = new Position();
            end.readStart(this);
            end.readEnd(this);
            start.readEnd(this);
            for (int i = 0; i < count; i++) {
                if (attributes[(i << 2) + 1].equals(localPart(currentName))
                        && equal(attributes[(i << 2) + 2], prefixPart(currentName)))
                    throw new XmlParseException("Duplicate attribute " + currentName, this);
            }
            ensureCapacity(count + 1);
            int slot = count << 2;
            String p = prefixPart(currentName);
            String local = localPart(currentName);
            if ("xmlns".equals(currentName)) {
                attributes[slot + 1] = "xmlns";
                attributes[slot + 2] = null;
            } else if ("xmlns".equals(p)) {
                attributes[slot + 1] = "xmlns";
                attributes[slot + 2] = local;
            } else {
                attributes[slot + 1] = local;
                attributes[slot + 2] = p;
            }
            attributes[slot + 3] = currentValue;
            attributePositions[count << 1] = start;
            attributePositions[(count << 1) + 1] = end;
            count++;
        }
        attributeCount = count;
        depth++;
        elementCount++;
        openTags.add(tagName);
        // Declarations first, so the tag and its attributes can use them.
        for (int i = 0; i < count; i++) {
            int slot = i << 2;
            if ("xmlns".equals(attributes[slot + 1])) {
                nsPrefixes.add(attributes[slot + 2]);
                nsUris.add(attributes[slot + 3]);
                nsDepths.add(depth);
                nesting++;
                attributes[slot] = XMLNS_URI;
            }
        }
        for (int i = 0; i < count; i++) {
            int slot = i << 2;
            if ("xmlns".equals(attributes[slot + 1]))
                continue;
            String p = attributes[slot + 2];
            // An attribute without prefix has no namespace.
            attributes[slot] = p == null ? "" : resolve(p);
            if (attributes[slot] == null)
                throw new XmlParseException("Undefined prefix " + p, attributePositions[i << 1]);
        }
        prefix = prefixPart(tagName);
        name = localPart(tagName);
        namespace = resolve(prefix);
        if (prefix != null && namespace == null)
            throw new XmlParseException("Undefined prefix " + prefix, this);
        return 2;
    }

    private int endElement() {
        tagName = openTags.remove(openTags.size() - 1);
        prefix = prefixPart(tagName);
        name = localPart(tagName);
        namespace = resolve(prefix);
        // Declarations of the closed element go out of scope.
        while (!nsDepths.isEmpty() && nsDepths.get(nsDepths.size() - 1) == depth) {
            int last = nsDepths.size() - 1;
            nsDepths.remove(last);
            nsPrefixes.remove(last);
            nsUris.remove(last);
            nesting--;
        }
        depth--;
        if (depth == 0)
            state = 2;
        return 3;
    }

    private String resolve(String p) {
        for (int i = nsPrefixes.size() - 1; i >= 0; i--) {
            if (equal(nsPrefixes.get(i), p))
                return nsUris.get(i);
        }
        return p == null ? null : "xml".equals(p) ? "http://www.w3.org/XML/1998/namespace" : null;
    }

    private void ensureCapacity(int count) {
        if (attributes.length < count << 2) {
            String[] a = new String[count << 3];
            System.arraycopy(attributes, 0, a, 0, attributes.length);
            attributes = a;
            Position[] p = new Position[count << 2];
            System.arraycopy(attributePositions, 0, p, 0, attributePositions.length);
            attributePositions = p;
        }
    }

    private void readTextEvent() throws IOException, XmlParseException {
        textBuffer = new StringBuilder();
        int c;
        while ((c = peek()) != -1 && c != '<') {
            read();
            if (c == '&')
                readEntity(textBuffer);
            else
                textBuffer.append((char) c);
        }
    }

    private void readValue(char quote, StringBuilder out) throws IOException, XmlParseException {
        while (true) {
            int c = read();
            if (c == -1)
                throw new XmlParseException("Unterminated value of " + currentName, this);
            if (c == quote)
                return;
            if (c == '<')
                throw new XmlParseException("'<' in the value of " + currentName, this);
            if (c == '&')
                readEntity(out);
            else
                out.append((char) c);
        }
    }

    /** Decodes an entity reference after its '&amp;'. */
    private void readEntity(StringBuilder out) throws IOException, XmlParseException {
        inEntity = true;
        StringBuilder ref = new StringBuilder();
        int c;
        while ((c = read()) != ';') {
            if (c == -1 || ref.length() > 32)
                throw new XmlParseException("Unterminated entity reference &" + ref, this);
            ref.append((char) c);
        }
        String r = ref.toString();
        if (r.startsWith("#x") || r.startsWith("#X")) {
            out.appendCodePoint(parseCode(r.substring(2), 16));
        } else if (r.startsWith("#")) {
            out.appendCodePoint(parseCode(r.substring(1), 10));
        } else {
            String value = entities == null ? null : entities.get(r);
            if (value == null)
                throw new XmlParseException("Unknown entity &" + r + ";", this);
            out.append(value);
        }
        inEntity = false;
    }

    private int parseCode(String digits, int radix) throws XmlParseException {
        try {
            return Integer.parseInt(digits, radix);
        } catch (NumberFormatException e) {
            throw new XmlParseException("Bad character reference " + digits, this);
        }
    }

    private String readName() throws IOException, XmlParseException {
        StringBuilder b = new StringBuilder();
        int c;
        while ((c = peek()) != -1 && (Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '-' || c == '.')) {
            b.append((char) read());
        }
        if (b.length() == 0)
            throw new XmlParseException("Name expected", this);
        return b.toString();
    }

    private boolean skipSpace() throws IOException {
        boolean skipped = false;
        int c;
        while ((c = peek()) == ' ' || c == '\t' || c == '\n' || c == '\r') {
            read();
            skipped = true;
        }
        return skipped;
    }

    private void expect(String s) throws IOException, XmlParseException {
        for (int i = 0; i < s.length(); i++) {
            if (read() != s.charAt(i))
                throw new XmlParseException("'" + s + "' expected", this);
        }
    }

    private void skipUntil(String end) throws IOException, XmlParseException {
        readUntil(end, null);
    }

    private void readUntil(String end, StringBuilder out) throws IOException, XmlParseException {
        StringBuilder seen = new StringBuilder();
        while (true) {
            int c = read();
            if (c == -1)
                throw new XmlParseException("'" + end + "' expected", this);
            seen.append((char) c);
            if (seen.length() >= end.length() && seen.lastIndexOf(end) == seen.length() - end.length()) {
                if (out != null)
                    out.append(seen, 0, seen.length() - end.length());
                return;
            }
        }
    }

    /** Skips a doctype, including an internal subset in brackets. */
    private void skipDoctype() throws IOException, XmlParseException {
        int brackets = 0;
        while (true) {
            int c = read();
            if (c == -1)
                throw new XmlParseException("Unterminated doctype", this);
            if (c == '[')
                brackets++;
            else if (c == ']')
                brackets--;
            else if (c == '>' && brackets <= 0)
                return;
        }
    }

    private int peek() throws IOException {
        if (peekedChar == -1)
            peekedChar = reader.read();
        return peekedChar;
    }

    private int read() throws IOException {
        int c = peek();
        peekedChar = -1;
        if (c == -1)
            return -1;
        offset++;
        if (c == '\n') {
            line++;
            column = 0;
        } else {
            column++;
        }
        return c;
    }

    private static String prefixPart(String qname) {
        int colon = qname.indexOf(':');
        return colon == -1 ? null : qname.substring(0, colon);
    }

    private static String localPart(String qname) {
        int colon = qname.indexOf(':');
        return colon == -1 ? qname : qname.substring(colon + 1);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
