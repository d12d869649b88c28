package unnamed;

import org.jf.dexlib2.iface.ClassDef;

/**
 * A class of a Dex++ project, read either from its dex or from an edited smali file.
 */
public interface ClassSource {
    /** The project path of the class, like "a/b/C". */
    String getPath();

    /** Reads the class. */
    ClassDef getClassDef() throws Exception;
}
