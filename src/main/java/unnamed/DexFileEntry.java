package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.dexbacked.DexBackedDexFile;

/**
 * One dex file of a Dex++ project: the parsed dex, its file name in the project and its index,
 * which is also the index of its smali folder.
 */
public final class DexFileEntry extends DexBackedDexFile {
    public String name;
    public int index;

    public DexFileEntry(Opcodes opcodes, byte[] data) {
        super(opcodes, data);
    }

    /** Reads the whole stream and parses it as a dex file. */
    public static DexFileEntry parse(Opcodes opcodes, InputStream in) throws IOException {
        return new DexFileEntry(opcodes, IoUtils.readFully(in));
    }
}
