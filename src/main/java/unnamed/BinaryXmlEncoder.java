/*
 * Turns XML text into the chunked binary XML format in two phases: parse builds an XmlDocument,
 * resolves every attribute to a ResourceEntry, builds a string pool and converts each attribute
 * value to a typed AttrValue, and writeTo then emits a header, the string pool, a resource ID
 * chunk and one chunk per document item. Namespaced attribute names are gathered into an ordered
 * list that is added to the pool before all other strings and that also fills the resource ID
 * array position by position. Attribute nodes carry their ResourceEntry in userData until value
 * resolution replaces it with the AttrValue that writeTo reads, so parse must run before writeTo.
 */
package unnamed;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import lombok.SneakyThrows;

/**
 * Encodes a text XML document into its binary form, suitable for the Android supported
 * binary XML file format. Requires {@link ResourceResolver} to resolve resource entries.
 */
public final class BinaryXmlEncoder {
  /** The parsed XML document. */
  private XmlDocument document;

  /**
   * Additional attribute entries, looked up by namespaced name, by raw hex name, or by
   * ":" followed by the name for attributes without a namespace. May be null.
   */
  public HashMap<String, ResourceEntry> attributeIds;

  /**
   * Omits namespace start and end chunks, and namespace prefixes in the string pool,
   * when serializing the binary XML file format.
   */
  public boolean omitNamespaces = true;

  /**
   * Option to set whether strings are encoded as UTF-8, instead of UTF-16, when
   * serializing the format.
   */
  public boolean useUtf8 = true;

  /** The resource resolver used to resolve resources. */
  private final ResourceResolver resources;

  /**
   * Constructs a new {@link BinaryXmlEncoder} with the specified resource resolver.
   */
  public BinaryXmlEncoder(ResourceResolver resources) {
    // The resolver answers attribute lookups for android and other apk/res namespaces, and turns
    // the names after '@' and '?' into IDs.
    this.resources = resources;
  }

  // Maps each namespaced attribute name to its resource entry.
  private HashMap<String, ResourceEntry> resolvedAttrs;

  // Attribute name literals must come before the other strings. The list also
  // keeps its order and is used to calculate the resource IDs array.
  private ArrayList<String> attrNameOrder;

  // Used to make resource IDs array.
  private int[] resourceIds;

  // Used to make string pool.
  private ArrayList<String> pendingNames;
  /**
   * Rebuilt by each parse call from the attribute names first and the pending names after, then
   * written whole by writeTo.
   */
  private StringPool stringPool;
  /**
   * Keyed by the literal string, which for namespaced attributes is the entry's resolved name;
   * stringIndexOf reads only this map, so asking for a string that was never added throws a
   * NullPointerException.
   */
  private HashMap<String, PoolString> poolRefsByName;
  /**
   * Keyed by 'uri:localName' for namespaced attributes and by the raw string for pending names;
   * writeTo reads attribute name indices from it.
   */
  private HashMap<String, PoolString> poolRefsByKey;

  // Collects all attribute names into attributes map and collects all regular names into pending names.
  private void collectNames() {
    // Fresh collections on every call, so a second parse starts empty; resolvedAttrs must exist
    // before the first addPendingName call because that method checks it.
    resolvedAttrs = new HashMap<>();
    attrNameOrder = new ArrayList<>();
    pendingNames = new ArrayList<>();
    poolRefsByName = new HashMap<>();
    poolRefsByKey = new HashMap<>();

    XmlDocument doc = this.document;

    final int count = doc.items.size();
    for (int i = 0; i < count; i++) {
      // Kinds 2 and 3, the element and namespace ends, add nothing because writeTo looks up the
      // same names their starts already added.
      switch (doc.getKind(i)) {
        // Namespace start.
        case 0:
          NamespaceDecl ns = doc.getNamespace(i);
          // When namespaces are written, the prefix is added just before the URI; the namespace
          // end chunk in writeTo relies on that by taking the URI index minus one as the prefix.
          if (!omitNamespaces) addPendingName(ns.prefix);
          addPendingName(ns.uri);
          break;

        // Element start.
        case 1:
          ElementNode node = doc.getElement(i);
          // Adds the element name and attribute strings, and reorders node.attributes in place by
          // resource ID.
          resolveAttributes(node.name, node.attributes);
          break;

        // Text.
        case 4:
          addPendingName(doc.getText(i).text);
          break;
      }
    }
  }

  // Resolves attributes for the specified element node.
  // Also sorts the attributes.
  @SneakyThrows
  private void resolveAttributes(String elementName, List<AttributeNode> attributes) {
    // Added before the attribute literals, so an element name precedes them in pending order.
    addPendingName(elementName);

    // Parallel to attributes and used only as the sort key at the end of this method.
    int[] attrIds = new int[attributes.size()];
    for (int j = 0; j < attributes.size(); j++) {
      AttributeNode attr = attributes.get(j);
      String attrName = attr.localName;
      String attrValue = attr.text;
      String attrNs2 = attr.uri;
      ResourceEntry entry = null;
      // Namespaced attributes are recorded under 'uri:local'; attributes without a namespace take
      // the else branch, which never touches resolvedAttrs or the resource ID array.
      if (attrNs2.length() > 0) {
        String attrFullName = attrNs2 + ":" + attrName;
        // Lookup order: the android namespace asks the resolver for the bare name, other apk/res
        // URIs ask for 'app:' plus the name, then attributeIds is tried by full name, then by an
        // 8-hex-digit local name, and finally non-android namespaces try the bare name. For
        // example, local name '7f010001' under a custom URI misses the first two lookups and is
        // found under key '7f010001'.
        if ("http://schemas.android.com/apk/res/android".equals(attrNs2)) {
          entry = resources.getAttribute(attrName);
        } else if (attrNs2.startsWith("http://schemas.android.com/apk/res")) {
          entry = resources.getAttribute("app:" + attrName);
        }

        if (entry == null && attributeIds != null) {
          entry = attributeIds.get(attrFullName);
        }
        if (entry == null && attributeIds != null && attrName.length() == 8 && AttrValueParser.isHexDigits(attrName)) {
          entry = attributeIds.get(attrName);
        }

        if (entry == null && !"http://schemas.android.com/apk/res/android".equals(attrNs2)) {
          entry = resources.getAttribute(attrName);
        }

        if (entry == null) {
          // Any attribute left unresolved aborts the whole parse.
          throw new XmlParseException("Unknown attr: " + attr.qualifiedName(), attr.start);
        }

        // Only the first occurrence is recorded, so an attribute repeated across elements yields
        // one resource ID and one pool entry.
        if (!resolvedAttrs.containsKey(attrFullName)) {
          resolvedAttrs.put(attrFullName, entry);
          attrNameOrder.add(attrFullName);
        }

        // Only plain literals of string-accepting attributes need pool entries; references and
        // typed values are encoded without one.
        if (isLiteralAllowed(entry, attrValue)) {
          addPendingName(attrValue);
        }
      } else {
        // Holds the value to pool for this attribute, or null when nothing should be pooled.
        String qname = attrValue;

        // For style and layout, '@name$7f0a0001' is pooled as '@name', the same key
        // resolveAttributeValues builds from '@' plus the part before '$'. A bare '@' plus 8 hex
        // digits (9 chars) and any '?' value pool nothing, while other values are pooled whole.
        if (attrName.equals("style") || attrName.equals("layout")) {
          if (qname.startsWith("@")) {
            int ref = qname.lastIndexOf('$');
            if (ref != -1) {
              qname = qname.substring(0, ref);
            } else if (qname.length() == 9 && AttrValueParser.isHexDigits(qname.substring(1))) {
              qname = null;
            }
          } else if (qname.startsWith("?")) {
            qname = null;
          }

          // These fixed entries supply the flags for value resolution and the resource ID used by
          // the sort below.
          entry = attrName.equals("style") ? ResourceEntry.STYLE : ResourceEntry.LAYOUT;
        } else {
          // Other unnamespaced attributes must be present in attributeIds under ':' plus the name,
          // e.g. ':tag'.
          if (attributeIds != null) {
            entry = attributeIds.get(":" + attrName);
          }

          if (entry == null) {
            throw new XmlParseException("Unknown attr: " + attr.qualifiedName(), attr.start);
          }

          if (!isLiteralAllowed(entry, attrValue)) {
            qname = null;
          }
        }

        // The local name itself becomes the attribute name string; writeTo finds it in
        // poolRefsByKey under the bare local name.
        addPendingName(attrName);
        if (qname != null) addPendingName(qname);
      }

      // Read back by resolveAttributeValues, which replaces it with the typed value.
      attr.userData = entry;
      attrIds[j] = entry.resId;
    }

    // Sort keys by ID ascending.
    for (int i = 0; i < attrIds.length - 1; i++) {
      // Selection sort by ascending resource ID that swaps nodes and IDs together. For example,
      // IDs [30, 10, 20] become [10, 30, 20] and then [10, 20, 30]. Pool order was already fixed
      // above in document order, so only the attribute order within the element changes.
      int best = i;
      for (int j = i + 1; j < attrIds.length; j++) {
        if (attrIds[best] > attrIds[j]) {
          best = j;
        }
      }
      if (best != i) {
        // Swap the attributes and their IDs.
        Collections.swap(attributes, i, best);
        int fp = attrIds[i];
        attrIds[i] = attrIds[best];
        attrIds[best] = fp;
      }
    }
  }

  /* Determines if the value can be a string literal for attribute. */
  private static boolean isLiteralAllowed(ResourceEntry entry, String value) {
    // The attribute accepts strings.
    if ((entry.flags & 2) != 0) {
      // A string-accepting attribute takes 'hello' as a literal, but '@string/x' and '?attr/y' are
      // left for reference handling.
      return !value.startsWith("@") && !value.startsWith("?");
    }

    // Attributes without the string flag never have their value pooled, so resolveAttributeValues
    // must turn their values into typed data.
    return false;
  }

  private int stringIndexOf(String value) {
    // Throws a NullPointerException when the value was never added to poolRefsByName.
    return poolRefsByName.get(value).getIndex();
  }

  private void addPendingName(String value) {
    // Keeps first-seen order with one copy per string, using a linear list scan; strings equal to
    // a recorded 'uri:local' key are skipped.
    if (!pendingNames.contains(value) && !resolvedAttrs.containsKey(value)) {
      pendingNames.add(value);
    }
  }

  // Transforms attribute values to their final typed formats.
  @SneakyThrows
  private void resolveAttributeValues() {
    final int count = document.items.size();
    for (int i = 0; i < count; i++) {
      // Only element starts carry attributes; ends share the same node and need no second pass.
      if (document.getKind(i) == 1) {
        for (AttributeNode node : document.getElement(i).attributes) {
          // Always set, since resolveAttributes throws for any attribute it cannot resolve.
          ResourceEntry entry = (ResourceEntry) node.userData;
          AttrValue attrValue = new AttrValue();

          String value = node.text;
          // Each successful branch leaves with break resolve; a value that falls to the end of the
          // block becomes either a string or a raw typed value, or an error.
          resolve: {
            if (value.startsWith("@")) {
              // Reference.
              attrValue.type = 1;
              String pval = value.substring(1);
              // '@7f010001' is taken as a literal hex resource ID without asking the resolver.
              if (pval.length() == 8 && AttrValueParser.isHexDigits(pval)) {
                attrValue.data = AttrValueParser.parseHex(pval);
              } else {
                String qname = node.qualifiedName();
                // For style and layout, '$' splits a display name from a hex ID:
                // '@mystyle$7f0b0002' gives rawIndex of '@mystyle' and data 0x7f0b0002. Without
                // '$', the resolver supplies the ID and the whole value is the raw string.
                if (qname.equals("style") || qname.equals("layout")) {
                  int ref = pval.lastIndexOf('$');
                  if (ref != -1) {
                    String id = pval.substring(ref + 1);
                    String n = "@" + pval.substring(0, ref);
                    if (id.length() == 8 && AttrValueParser.isHexDigits(id)) {
                      attrValue.rawIndex = stringIndexOf(n);
                      attrValue.data = AttrValueParser.parseHex(id);
                    } else {
                      throw new XmlParseException(
                        String.format("Resource ID parse error: %s", id),
                        node.end
                      );
                    }
                  } else {
                    // The resolver reports a missing name as -1, which is turned into an error
                    // here.
                    int id = resources.getIdentifier(pval);
                    if (id == -1) {
                      throw new XmlParseException(
                        String.format("Resource not found: %s=\"%s\"", node.qualifiedName(), node.text),
                        node.end
                      );
                    } else {
                      attrValue.rawIndex = stringIndexOf("@" + pval);
                      attrValue.data = id;
                    }
                  }
                } else if (pval.equals("null")) {
                  // '@null' is encoded as a reference with data 0.
                  attrValue.data = 0;
                } else {
                  int id = resources.getIdentifier(pval);
                  if (id == -1) {
                    throw new XmlParseException(
                      String.format("Resource not found: %s=\"%s\"", node.qualifiedName(), node.text),
                      node.end
                    );
                  } else {
                    attrValue.data = id;
                  }
                }
              }
            } else if (value.startsWith("?")) {
              // Attribute reference.
              attrValue.type = 2;
              // Same handling as '@' references, but typed as an attribute reference and with no
              // raw string.
              String pval = value.substring(1);
              if (pval.length() == 8 && AttrValueParser.isHexDigits(pval)) {
                attrValue.data = AttrValueParser.parseHex(pval);
              } else {
                int id = resources.getIdentifier(pval);
                if (id == -1) {
                  throw new XmlParseException(
                    String.format("Resource not found: %s=\"%s\"", node.qualifiedName(), node.text),
                    node.end
                  );
                } else {
                  attrValue.data = id;
                }
              }
            } else {
              // Enum.
              if ((entry.flags & 0x10000) != 0) {
                for (AttrEntry enumValue1 : entry.values) {
                  if (enumValue1.name.equals(value)) {
                    attrValue.data = enumValue1.value;
                    attrValue.type = enumValue1.type;
                    break resolve;
                  }
                }

                if (AttrValueParser.isDecimalInteger(value)) {
                  int parsed = Integer.valueOf(value);
                  for (AttrEntry enumValue1 : entry.values) {
                    if (enumValue1.value == parsed) {
                      // Decimal integer.
                      attrValue.type = 16;
                      attrValue.data = parsed;
                      break resolve;
                    }
                  }
                }

                if (AttrValueParser.isHexLiteral(value)) {
                  // Drops the two-character prefix before parsing the hex digits.
                  int parsed = AttrValueParser.parseHex(value.substring(2));
                  for (AttrEntry enumValue1 : entry.values) {
                    if (enumValue1.value == parsed) {
                      attrValue.type = 16;
                      attrValue.data = parsed;
                      break resolve;
                    }
                  }
                }
              }

              // Flags.
              if ((entry.flags & 0x20000) != 0) {
                // Every '|'-separated keyword, after trimming, must match a declared value. With
                // {top=0x30, left=0x03}, 'top | left' gives 0x33. 'top|foo' stops at 'foo' and,
                // because one keyword matched, skips the numeric fallbacks.
                boolean anyResolved = false;
                boolean unresolved = false;
                int flags = 0;
                attrValue.type = 17;

                for (String keyword : value.split("\\|")) {
                  keyword = keyword.trim();
                  boolean resolvedFlag = false;
                  for (AttrEntry enumValue2 : entry.values) {
                    if (enumValue2.name.equals(keyword)) {
                      flags = flags | enumValue2.value;
                      resolvedFlag = true;
                      anyResolved = true;
                      break;
                    }
                  }

                  if (!resolvedFlag) {
                    unresolved = true;
                    break;
                  }
                }

                if (!unresolved && anyResolved) {
                  attrValue.data = flags;
                  break resolve;
                }
                // A bare number such as '48' is accepted only when no keyword matched, and keeps
                // type 17.
                if (!anyResolved && AttrValueParser.isDecimalInteger(value)) {
                  attrValue.data = Integer.valueOf(value);
                  break resolve;
                }
                if (!anyResolved && AttrValueParser.isHexLiteral(value)) {
                  attrValue.data = AttrValueParser.parseHex(value.substring(2));
                  break resolve;
                }
              }

              // Color.
              if ((entry.flags & 0x10) != 0) {
                // Short forms double each digit: '#f80' becomes 0xFFFF8800 and '#8f00' becomes
                // 0x88FF0000. Forms without alpha get 0xFF in the top byte.
                if (value.startsWith("#")) {
                  // A lone '#' or non-hex digits fail here, and any length other than 4, 5, 7 or 9
                  // fails in the default case.
                  if (value.length() == 1 || !AttrValueParser.isHexDigits(value.substring(1))) {
                    throw new XmlParseException(
                      String.format("Color value invalid: %s=\"%s\"", node.qualifiedName(), node.text),
                      node.end
                    );
                  }
                  char[] color = value.toCharArray();
                  switch (value.length()) {
                    // #rgb
                    case 4:
                      attrValue.type = 31;
                      attrValue.data = 0xFF000000
                        | AttrValueParser.hexDigitValue(color[1]) << 20
                        | AttrValueParser.hexDigitValue(color[1]) << 16
                        | AttrValueParser.hexDigitValue(color[2]) << 12
                        | AttrValueParser.hexDigitValue(color[2]) << 8
                        | AttrValueParser.hexDigitValue(color[3]) << 4
                        | AttrValueParser.hexDigitValue(color[3]);
                      break;

                    // #argb
                    case 5:
                      attrValue.type = 30;
                      attrValue.data = 0
                        | AttrValueParser.hexDigitValue(color[1]) << 28
                        | AttrValueParser.hexDigitValue(color[1]) << 24
                        | AttrValueParser.hexDigitValue(color[2]) << 20
                        | AttrValueParser.hexDigitValue(color[2]) << 16
                        | AttrValueParser.hexDigitValue(color[3]) << 12
                        | AttrValueParser.hexDigitValue(color[3]) << 8
                        | AttrValueParser.hexDigitValue(color[4]) << 4
                        | AttrValueParser.hexDigitValue(color[4]);
                      break;

                    // #rrggbb
                    case 7:
                      attrValue.type = 29;
                      attrValue.data = 0xFF000000
                        | AttrValueParser.hexDigitValue(color[1]) << 20
                        | AttrValueParser.hexDigitValue(color[2]) << 16
                        | AttrValueParser.hexDigitValue(color[3]) << 12
                        | AttrValueParser.hexDigitValue(color[4]) << 8
                        | AttrValueParser.hexDigitValue(color[5]) << 4
                        | AttrValueParser.hexDigitValue(color[6]);
                      break;

                    // #aarrggbb
                    case 9:
                      attrValue.type = 28;
                      attrValue.data = 0
                        | AttrValueParser.hexDigitValue(color[1]) << 28
                        | AttrValueParser.hexDigitValue(color[2]) << 24
                        | AttrValueParser.hexDigitValue(color[3]) << 20
                        | AttrValueParser.hexDigitValue(color[4]) << 16
                        | AttrValueParser.hexDigitValue(color[5]) << 12
                        | AttrValueParser.hexDigitValue(color[6]) << 8
                        | AttrValueParser.hexDigitValue(color[7]) << 4
                        | AttrValueParser.hexDigitValue(color[8]);
                      break;

                    default:
                      throw new XmlParseException(
                        String.format(
                          "Color value invalid -- must be #rgb, #argb, #rrggbb, or #aarrggbb: %s=\"%s\"",
                          node.qualifiedName(), node.text
                        ),
                        node.end
                      );
                  }
                  break resolve;
                }
              }

              // Integer.
              if ((entry.flags & 4) != 0) {
                // On success parseIntegerValue has already filled attrValue; otherwise the later
                // checks still run.
                if (AttrValueParser.parseIntegerValue(value, attrValue)) {
                  break resolve;
                }
              }

              // Float, dimension or fraction.
              if (
                (entry.flags & 0x20) != 0 ||
                (entry.flags & 0x40) != 0 ||
                (entry.flags & 0x80) != 0
              ) {
                // The parsed kind must match the attribute: float (type 4) needs 0x20, fraction
                // (type 6) needs 0x80 and dimension (type 5) needs 0x40. A mismatch throws unless
                // the attribute also accepts strings, in which case the value falls through and
                // ends up as a string literal. For example, '12dp' throws on a float-only
                // attribute.
                if (AttrValueParser.parseFloatWithUnit(value, attrValue)) {
                  if (attrValue.type == 4 && (entry.flags & 0x20) == 0) {
                    if ((entry.flags & 2) == 0) {
                      throw new XmlParseException(
                        String.format("Float value is not allowed here: %s=\"%s\"", node.qualifiedName(), node.text),
                        node.end
                      );
                    }
                  } else if (attrValue.type == 6 && (entry.flags & 0x80) == 0) {
                    if ((entry.flags & 2) == 0) {
                      throw new XmlParseException(
                        String.format("Fraction value is not allowed here: %s=\"%s\"", node.qualifiedName(), node.text),
                        node.end
                      );
                    }
                  } else if (attrValue.type == 5 && (entry.flags & 0x40) == 0) {
                    if ((entry.flags & 2) == 0) {
                      throw new XmlParseException(
                        String.format("Dimension value is not allowed here: %s=\"%s\"", node.qualifiedName(), node.text),
                        node.end
                      );
                    }
                  } else {
                    break resolve;
                  }
                }
              }

              // Boolean.
              if ((entry.flags & 8) != 0) {
                // true is stored as -1 (all bits set) and false as 0, both as type 18.
                if (value.equals("true")) {
                  attrValue.data = -1;
                  attrValue.type = 18;
                  break resolve;
                } else if (value.equals("false")) {
                  attrValue.data = 0;
                  attrValue.type = 18;
                  break resolve;
                }
              }

              // Anything else must be a string, unless written as a raw typed value.
              if ((entry.flags & 2) == 0) {
                // The raw form is matched after lowercasing, so '<0x7F010001, type 0x01>' gives
                // data 0x7f010001 and type 1. Any other value is an error that includes
                // entry.describe().
                if (value.startsWith("<") && value.endsWith(">") && referencePattern.matcher(value.toLowerCase()).find()) {
                  Matcher m = referencePattern.matcher(value.toLowerCase());
                  m.find();
                  attrValue.data = AttrValueParser.parseHex(m.group(1));
                  attrValue.type = AttrValueParser.parseHex(m.group(2));
                } else {
                  throw new XmlParseException(
                    String.format("Error: %s=\"%s\" [%s]", node.qualifiedName(), node.text, entry.describe()),
                    node.end
                  );
                }
              } else {
                // rawIndex and data both hold the pool index; the value was pooled by
                // resolveAttributes because it has the string flag and cannot start with '@' or
                // '?' at this point.
                attrValue.type = 3;
                attrValue.rawIndex = attrValue.data = stringIndexOf(value);
              }
            }
          }
          // From here on, userData holds an AttrValue, which writeTo casts to without checking.
          node.userData = attrValue;
        }
      }
    }
  }

  /**
   * Parses the XML text and prepares the document for writing.
   */
  public final BinaryXmlEncoder parse(String xml) {
    XmlPullReader loc = new XmlPullReader();
    loc.reader = new StringReader(xml);
    loc.line = 1;
    loc.column = 0;
    loc.offset = 0;
    loc.pendingChar = 0;
    loc.currentName = null;
    loc.currentValue = null;
    loc.inEntity = false;
    loc.peekedChar = -1;
    loc.attrName = null;
    loc.tagName = null;
    loc.textBuffer = null;
    loc.depth = 0;
    loc.elementCount = 0;
    loc.nesting = 0;
    loc.state = 0;
    loc.entities = new HashMap<>();
    loc.entities.put("amp", "&");
    loc.entities.put("apos", "'");
    loc.entities.put("gt", ">");
    loc.entities.put("lt", "<");
    loc.entities.put("quot", "\"");

    document = XmlDocument.parse(loc);

    // The order is required: names must be collected before the pools are built, and
    // resolveAttributeValues needs the pool indices.
    collectNames();
    buildStringPools();
    resolveAttributeValues();
    // Returns this so a call can be chained straight into writeTo.
    return this;
  }

  private void buildStringPools() {
    stringPool = new StringPool();
    stringPool.useUtf8 = useUtf8;
    // Same length as attrNameOrder, because each key is added to both collections exactly once.
    resourceIds = new int[resolvedAttrs.size()];

    for (int j = 0; j < attrNameOrder.size(); j++) {
      String key = attrNameOrder.get(j);
      ResourceEntry r = resolvedAttrs.get(key);

      // The pool receives the entry's resolved name, not the 'uri:local' key; the key is mapped to
      // that pool string for writeTo.
      String resolved = r.name;
      // Slot j of the ID chunk lines up with the j-th attribute name added to the pool.
      resourceIds[j] = r.resId;

      PoolString string = stringPool.findOrAdd(resolved);
      poolRefsByName.put(resolved, string);
      poolRefsByKey.put(key, string);
    }

    // Pending names are added only after all attribute names.
    for (String pendingName : pendingNames) {
      PoolString string = stringPool.findOrAdd(pendingName);
      poolRefsByName.put(pendingName, string);
      poolRefsByKey.put(pendingName, string);
    }
  }

  /** Writes the document to the stream. */
  public final void writeTo(BinaryWriter writer) {
    XmlDocument doc = this.document;

    // XML file chunk; its size is filled in at the end.
    writer.writeInt(0x00080003);
    // base is the position of the size field; the value written at the end is end - base + 4, so
    // it also covers the 4 bytes before base. For example, if the header starts at 0, base is 4,
    // and an end of 1000 gives a size of 1000.
    long base = writer.getPosition();
    writer.align();

    stringPool.write(writer, false);

    // Resource IDs chunk.
    if (resourceIds.length > 0) {
      // Size is 8 plus 4 per ID, so 3 IDs give 20 bytes; the chunk is left out when there are no
      // namespaced attributes.
      writer.writeInt(0x00080180);
      writer.writeInt(8 + (4 * resourceIds.length));
      writer.writeInts(resourceIds);
    }

    // Write the document items.
    final int count = doc.items.size();
    for (int i = 0; i < count; i++) {
      switch (doc.getKind(i)) {
        // Namespace start.
        case 0:
          if (!omitNamespaces) {
            NamespaceDecl node = doc.getNamespace(i);

            // A fixed 24-byte chunk of six ints.
            writer.writeInt(0x00100100);
            writer.writeInt(0x18);
            writer.writeInt(node.line);
            writer.writeInt(-1);
            writer.writeInt(stringIndexOf(node.prefix));
            writer.writeInt(stringIndexOf(node.uri));
          }
          break;

        // Element start.
        case 1:
          ElementNode node = doc.getElement(i);

          String namespace = node.namespace;
          String name = node.name;
          int line = node.line;
          List<AttributeNode> attributes = node.attributes;

          writer.writeInt(0x00100102);
          int attrCount = attributes == null ? 0 : attributes.size();
          // 36 bytes of header plus 20 per attribute, so 3 attributes give 96.
          writer.writeInt(0x24 + 0x14*attrCount);
          writer.writeInt(line);
          writer.writeInt(-1);

          // An empty or null namespace is written as -1.
          if (namespace != null && namespace.length() != 0) {
            writer.writeInt(stringIndexOf(namespace));
          } else {
            writer.writeInt(-1);
          }

          writer.writeInt(stringIndexOf(name));

          // 20 bytes per attribute.
          if (attrCount != 0) {
            // Attribute start and attribute size, both 20.
            writer.writeInt(0x00140014);
            writer.writeShort((short) attrCount);

            // The 1-based positions of the id, class and style attributes after sorting, or 0 when
            // absent. For example, [id, text, style] writes 1, 0 and 3.
            int idIndex = 0, classIndex = 0, styleIndex = 0;
            for (int k = 0; k < attributes.size(); k++) {
              String n = attributes.get(k).qualifiedName();
              switch (n) {
                case "id": idIndex = k + 1; break;
                case "class": classIndex = k + 1; break;
                case "style": styleIndex = k + 1; break;
              }
            }
            writer.writeShort((short) idIndex);
            writer.writeShort((short) classIndex);
            writer.writeShort((short) styleIndex);

            for (int k = 0; k < attributes.size(); k++) {
              // Five ints per attribute, giving the 20 bytes counted in the size: namespace index,
              // name index, rawIndex, type shifted left 24 and ORed with 8 (0x03000008 for a
              // string), and data. Namespaced names are found by their 'uri:local' key.
              AttributeNode attr = attributes.get(k);
              // Namespace index.
              if (attr.uri.length() == 0) {
                writer.writeInt(-1);
              } else {
                writer.writeInt(stringIndexOf(attr.uri));
              }
              // Attr. name index.
              writer.writeInt(attr.uri.length() > 0 ?
                poolRefsByKey.get(attr.uri + ":" + attr.localName).getIndex() :
                poolRefsByKey.get(attr.localName).getIndex());

              // Write attribute value entries.
              AttrValue res = (AttrValue) attr.userData;
              // Value string index.
              writer.writeInt(res.rawIndex);
              // Value type.
              writer.writeInt((res.type << 24) | 8);
              // Value data.
              writer.writeInt(res.data);
            }
          } else {
            // Writes the same attribute field word, then 8 zero bytes for the count and the three
            // indices, which keeps the chunk at 36 bytes.
            writer.writeInt(0x00140014);
            writer.writeLong(0);
          }

          break;

        // Element end.
        case 2:
          ElementNode node1 = doc.getElement(i);

          String ns = node1.namespace;
          String n = node1.name;

          // A 24-byte chunk with the same namespace and name indices as the matching start.
          writer.writeInt(0x00100103);
          writer.writeInt(0x18);
          writer.writeInt(node1.line);
          writer.writeInt(-1);

          if (ns != null && ns.length() != 0) {
            writer.writeInt(stringIndexOf(ns));
          } else {
            writer.writeInt(-1);
          }
          writer.writeInt(stringIndexOf(n));
          break;

        // Namespace end.
        case 3:
          if (!omitNamespaces) {
            NamespaceDecl node2 = doc.getNamespace(i);

            String uri = node2.uri;

            writer.writeInt(0x00100101);
            writer.writeInt(0x18);
            writer.writeInt(node2.line);
            writer.writeInt(-1);
            // Prefix, taken as the entry just before the URI.
            int uriIndex = stringIndexOf(uri);
            // Relies on the prefix having been pooled directly before the URI, as collectNames
            // does when namespaces are kept.
            writer.writeInt(uriIndex-1);
            // URI.
            writer.writeInt(uriIndex);
          }
          break;

        // Text.
        case 4:
          TextNode node2 = doc.getText(i);
          // A 28-byte chunk whose last two ints match an attribute value block with type 0 ((0 <<
          // 24) | 8) and data 0.
          writer.writeInt(0x00100104);
          writer.writeInt(0x1C);
          writer.writeInt(node2.line);
          writer.writeInt(-1);
          writer.writeInt(stringIndexOf(node2.text));
          writer.writeInt(8);
          writer.writeInt(0);
          break;

        default:
          break;
      }
    }

    // The seek back to base writes the total size, and the seek to end returns the writer to the
    // end of the document.
    long end = writer.getPosition();
    writer.seek(base);
    writer.writeInt((int)(end - base + 4));
    writer.seek(end);
  }

  // Matches a raw typed value such as <0x7f010001, type 0x01>.
  private static final Pattern referencePattern = Pattern.compile("<0x([0-9a-f]{1,8}), type 0x([0-9a-f]{2})>");
}
