/*
 * Holds one ClassDef that attach interns as an extra entry.
 */
package unnamed;

import org.jf.dexlib2.iface.ClassDef;

public final class EntryHolder {
    ClassDef handle;
}
