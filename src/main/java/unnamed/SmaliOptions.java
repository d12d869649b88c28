/*
 * Mutable holder of output settings that other classes read directly, as FieldWriter reads
 * useSpaces.
 */
package unnamed;

import android.util.SparseArray;

public final class SmaliOptions
{
  /**
   * DEFAULT is one shared mutable instance, so changing its fields affects every user of it.
   */
  public static final SmaliOptions DEFAULT = new SmaliOptions();
  public int flags = 15;
  
  public boolean useSpaces = true;
  
  public boolean quoteKeys = false;
  
  public boolean allowNaN = false;
  
  public boolean sortKeys = true;
  
  public boolean indentOutput = false;
  
  public boolean escapeStrings = true;
  
  public boolean strictMode = false;
  
  public boolean ignoreUnknown = false;
  
  public boolean trimWhitespace = false;
  
  public boolean stripNulls = false;
  
  public int indentLevel = 0;
  
  /**
   * Maps int keys to strings; each instance starts with its own empty map.
   */
  public SparseArray<String> names = new SparseArray<>();
  public OptionsFilter filter;
  public OptionsWriter writer;
  public OptionsListener listener;
  
  public SmaliOptions()
  {
      filter = null;
      writer = null;
      listener = null;
  }
  
}
