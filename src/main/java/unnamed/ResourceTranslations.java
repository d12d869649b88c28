/*
 * Loads a resource table and groups its string, array and plurals values by configuration into
 * sorted TranslationLists, merging equal texts into one TranslationItem. A package with the
 * translation-data name may hold two parallel types, "a" and "b", that record saved translations.
 * When they are present, they give a per-configuration map from original to translated text, so
 * loaded items show the saved translation and keep the original. applyTranslations writes such
 * pairs back into the two types, and loadTranslationData finds or creates that package.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class ResourceTranslations {
  ArscTable reader;
  // per config: original text -> translated text, only filled while loading
  private HashMap<String, HashMap<String, String>> translations;
  
  final ArrayList<String> keys = new ArrayList<>();
  public final HashMap<String, TranslationList> entries = new HashMap<>();
  
  public ResourceTranslations(InputStream apk) {
    reader = ArscTable.parse(apk);
    ResourcePackage2 p = reader.getPackage("bin.mt.plus.TranslationData");
    ResType a, b;
    if (p != null && (a = p.findType("a")) != null && (b = p.findType("b")) != null &&
    a.entries.size() == b.entries.size() && a.stringItems.size() == b.stringItems.size()) {
      translations = new HashMap<>();
      for (int i = 0; i < a.entries.size(); ++i) {
        ItemGroup x = a.getEntryAt(i), y = b.getEntryAt(i);
        // Entries at the same index pair up only when their configurations match. Type b holds the
        // original text and type a the translation, so each map goes from b's text to a's.
        if (x.getConfig().toString().equals(y.getConfig().toString())) {
          HashMap<String, String> c = new HashMap<>();
          translations.put(x.getConfig().toString(), c);
          for (int j = 0; j <= x.lastIndex(); ++j) {
            if (x.hasValue(j) && y.hasValue(j)) {
              try {
              // Any pair whose string item cannot be read is skipped without stopping the load.
              c.put(y.values[j].getValue().getStringItem().text, x.values[j].getValue().getStringItem().text);
              } catch (Throwable ex) {}
            }
          }
        }
      }
    }
    for (ResourcePackage rp : reader.getPackages()) {
      for (ResourceType rt : rp.getTypes()) {
        String s = rt.getName();
        if (s.equals("string") || s.equals("array") || s.equals("plurals")) {
          for (ResConfig rc : rt.getConfigs()) {
            addEntry(rc);
          }
        }
      }
    }
    for (TranslationList t : entries.values()) {
      Collections.sort(t);
    }
    Collections.sort(keys);
    translations = null;
  }
  
  private void addEntry(ResConfig t) {
    String key = t.getConfig().toString();
    // The configuration's text form is the one key shared by translations, entries and keys.
    HashMap<String, String> map = translations == null ? null : translations.get(key);
    TranslationList e = entries.get(key);
    HashMap<String, TranslationItem> s = new HashMap<String, TranslationItem>();
    for (ResourceValue2 item : t.getChildren()) {
      for (ResourceValue3 rv : item.getEntries()) {
        if (rv.isString()) {
          // A list is created only when a configuration has a string value, and later types reuse
          // it, so keys names each such configuration once.
          if (e == null) {
            keys.add(key);
            e = new TranslationList(this, t.getConfig());
            entries.put(key, e);
          }
          String value = rv.getStringItem().text;
          // Within one type and configuration, equal texts share one item that collects every
          // value carrying the text; for example, two keys both reading "OK" give one item with
          // two values.
          TranslationItem loc = s.get(value);
          if (loc != null) loc.values.add(rv);
          else {
            String k = item.getKey(), v = null;
            if (map != null) {
              v = map.get(value);
            }
            // A saved translation becomes the shown text, and the source text goes to
            // originalText, which marks the item for applyTranslations.
            if (v != null) {
              loc = new TranslationItem(this, v, k, rv);
              loc.originalText = value;
            } else {
              loc = new TranslationItem(this, value, k, rv);
            }
            e.add(loc);
            s.put(value, loc);
          }
        }
      }
    }
  }
  
  /**
   * Writes every item that has originalText into matching indexes of both types under the list's
   * configuration: a gets the translated text and b the original. Returns false without touching
   * either type when there are no such items.
   */
  static boolean applyTranslations(TranslationList tl, ResType a, ResType b) {
    ArrayList<TranslationItem> t = new ArrayList<TranslationItem>();
    for (TranslationItem loc : tl) {
      if (loc.originalText != null) {
        t.add(loc);
      }
    }
    if (t.isEmpty()) return false;
    a.ensureStringCapacity(t.size());
    b.ensureStringCapacity(t.size());
    ItemGroup ap = a.getOrCreateEntry(tl.definition);
    ItemGroup bp = b.getOrCreateEntry(tl.definition);
    for (int i = 0; i < t.size(); ++i) {
      TranslationItem loc = t.get(i);
      try {
        a.putString(i, "_");
        b.putString(i, "_");
        ResValue rv = ap.getOrCreateValue(i);
        rv.setString(loc.text, null, -1);
        rv = bp.getOrCreateValue(i);
        rv.setString(loc.originalText, null, -1);
      } catch (Exception e) {
        throw new RuntimeException("Kidding me?", e);
      }
    }
    return true;
  }
  
  public final String getKey(int key) {
    return keys.get(key);
  }
  
  final ResourcePackage2 loadTranslationData() {
    ResourcePackage2 trans = reader.getPackage("bin.mt.plus.TranslationData");
    if (trans != null) return trans;
    
    if (trans == null) {
      // Tries SDK levels 23 through 37 in turn, logging each failure and returning the first
      // package created; if all fail, it throws.
      for (int sdk = 23; sdk < 38; sdk++) {
        try {
          return reader.createPackage(sdk, "bin.mt.plus.TranslationData");
        } catch (Exception e) {
          ErrorLogger.log(e);
        }
      }
    }
    
    throw new RuntimeException("This should not happen");
  }
}
