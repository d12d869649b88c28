/*
 * Scans compiled binary XML resources for strings. find walks every start tag and collects the
 * string-pool indices of attribute values that look like user-visible text. When it finds any, it
 * keeps them together with a fully decoded copy of the document. hasAttributeResource reports
 * whether any attribute carries a given numeric value. containsString searches the string pool
 * case-insensitively, then searches resolved reference names. Parse errors are logged and treated
 * as no match.
 */
package unnamed;

import android.util.TypedValue;

import bin.mt.apk.TranslationMode;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public final class ManifestStringScanner {

  String name;
  BinaryXmlDecoder resourceTable;

  /**
   * String-pool indices of candidate attribute values, in document order; an index appears more
   * than once when several attributes share the same string.
   */
  int resourceIds[];

  private ManifestStringScanner(String name) {
    this.name = name;
  }

  /**
   * Returns null when no candidate is found or the second decode fails; if parsing fails midway,
   * the indices collected before the failure are still used.
   */
  public static ManifestStringScanner find(byte[] data, String name) {
    ManifestStringScanner robj = new ManifestStringScanner(name);
    ArrayList<Integer> ids = new ArrayList<Integer>();

    try {
      BinaryXmlParser xpp = new BinaryXmlParser();
      xpp.open(new ByteArrayInputStream(data));

      // Сначала просто ищем нужные ссылки на строки
      for (int evt = xpp.next(); evt != XmlPullParser.END_DOCUMENT; evt = xpp
          .next()) {
        collectIds(evt, xpp, ids);
      }
      xpp.close();

    } catch (Exception e) {
      ErrorLogger.log(e);
    }

    // Пытаемся обработать нужные ссылки
    if (ids.size() > 0) {
      // Copies the indices into a primitive array so the list can be cleared before the full
      // decode.
      robj.resourceIds = new int[ids.size()];
      for (int i = 0; i < ids.size(); i++)
        robj.resourceIds[i] = ids.get(i);
      ids.clear();

      try {
        robj.resourceTable = BinaryXmlDecoder.fromBytes(data);
        return robj;
      } catch (Exception e) {}
    }

    return null;
  }

  private static void collectIds(int evt, BinaryXmlParser decoder,
      ArrayList<Integer> ids) {
    switch (evt) {
    case XmlPullParser.START_TAG: {
      // Определяем, мы в activity или нет
      String prefix = decoder.getPrefix();
      // True only for an unprefixed activity tag, and label and summary are collected only there,
      // whereas text, hint and title are collected on any tag.
      boolean inMainScope = ((prefix == null || prefix.length() == 0) && "activity"
          .equals(decoder.getName()));

      // Здесь мы ищем все аттрибуты
      // а также все ссылки на строки
      // и тому подобное
      int count = decoder.getAttributeCount();
      for (int i = 0; i != count; ++i) {
        int attrType = decoder.getAttributeType(i);
        // Only literal string values have a pool index worth collecting, so references and numbers
        // are skipped.
        if (attrType != TypedValue.TYPE_STRING)
          continue;
        int res = decoder.getAttributeNameResource(i);
        String value;
        boolean ok;
        switch (res) {
        case android.R.attr.text:
        case android.R.attr.hint:
        case android.R.attr.title:
          value = decoder.getAttributeValue(i);
          ok = TranslationMode.containsWordCharacter(value);
          ok = ok && (!value.startsWith("http://"));
          ok = ok && (!value.startsWith("https://"));
          ok = ok && (!value.startsWith("ftp://"));
          if (ok)
            ids.add(decoder.getAttributeValueIndex(i));
          break;

        case android.R.attr.label:
        case android.R.attr.summary:
          if (inMainScope)
            ids.add(decoder.getAttributeValueIndex(i));
          break;
        }
      }
      break;
    }
    }
  }

  private static boolean matchesAttribute(int evt, BinaryXmlParser parser,
      String what, ResourceResolver rnames) {
    switch (evt) {
    case XmlPullParser.START_TAG: {

      // Здесь мы ищем все аттрибуты
      // а также все ссылки на строки
      // и тому подобное
      int count = parser.getAttributeCount();
      for (int i = 0; i != count; ++i) {
        int attrType = parser.getAttributeType(i);
        if (!(attrType == TypedValue.TYPE_REFERENCE || attrType == TypedValue.TYPE_ATTRIBUTE))
          continue;
        String name = rnames.resolveResourceName(parser
            .getAttributeValueData(i));

        // Lowercasing here matches the query, which containsString has already lowercased.
        name = name.toLowerCase();
        switch (attrType) {
        case TypedValue.TYPE_REFERENCE:
          name = "@" + name;
          break;

        case TypedValue.TYPE_ATTRIBUTE:
          name = "?" + name;
          break;
        }

        if (name.contains(what))
          return true;
      }
      break;
    }
    }
    return false;
  }

  /**
   * Compares each integer, reference or theme-attribute value with resId and stops at the first
   * equal one; other value types, such as strings, are never compared.
   */
  public static boolean hasAttributeResource(InputStream stream, int resId) {
    try {
      BinaryXmlParser xpp = new BinaryXmlParser();
      xpp.open(stream);

      for (int evt = xpp.next(); evt != XmlPullParser.END_DOCUMENT; evt = xpp
          .next()) {
        boolean found = false;
        switch (evt) {
        case XmlPullParser.START_TAG:

          int count = xpp.getAttributeCount();
          for (int i = 0; i != count; ++i) {
            int attrType = xpp.getAttributeType(i);
            if (!((attrType >= TypedValue.TYPE_FIRST_INT
                && attrType <= TypedValue.TYPE_LAST_INT)
                || attrType == TypedValue.TYPE_REFERENCE || attrType == TypedValue.TYPE_ATTRIBUTE))
              continue;

            if (resId == xpp.getAttributeValueData(i)) {
              found = true;
              break;
            }
          }
        }

        // found is reset for every event, so only a hit on the current tag ends the scan.
        if (found) {
          xpp.close();
          return true;
        }
      }
      xpp.close();
    } catch (Exception e) {
      ErrorLogger.log(e);
    }
    return false;
  }

  /**
   * Pool strings are checked first, so any string literal containing the query returns true before
   * any tag is parsed; reference names are reached only when no pool string matches.
   */
  public static boolean containsString(InputStream stream, String what,
      ResourceResolver resources) {
    try {
      // Lowering the query once makes both passes case-insensitive.
      what = what.toLowerCase();
      BinaryXmlDecoder decoder = BinaryXmlDecoder.fromStream(stream);

      // Прежде всего сканирум пул
      for (PoolString3 str : decoder.stringPool.getStrings())
        if (str.getString().toLowerCase().contains(what))
          return true;

      // Тут надо вернуть парсер наверх
      ByteArrayInputStream is = new ByteArrayInputStream(decoder.rawData,
          decoder.headerEnd, decoder.rawData.length - decoder.headerEnd);
      BinaryXmlParser xpp = new BinaryXmlParser();
      // Passing the already-decoded pool lets the parser work from the bytes after the header
      // without reading the pool again.
      xpp.open(is, decoder.stringPool);

      // Теперь сканируем
      for (int evt = xpp.next(); evt != XmlPullParser.END_DOCUMENT; evt = xpp
          .next()) {
        if (matchesAttribute(evt, xpp, what, resources)) {
          xpp.close();
          return true;
        }
      }
      xpp.close();
    } catch (Exception e) {
      ErrorLogger.log(e);
    }
    return false;
  }
}
