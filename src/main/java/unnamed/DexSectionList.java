package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jf.dexlib2.dexbacked.OatFile;

/**
 * The dex images inside an oat (odex) file, each as a {@link DexSection} holding a copy of its
 * bytes (from offset 0; the size is the one in the dex header).
 */
public final class DexSectionList implements Iterable<DexSection> {
    private final OatFile oatFile;

    public DexSectionList(OatFile oatFile) {
        this.oatFile = oatFile;
    }

    @Override
    public Iterator<DexSection> iterator() {
        List<OatFile.OatDexFile> dexFiles = oatFile.getDexFiles();
        List<DexSection> sections = new ArrayList<>(dexFiles.size());
        for (OatFile.OatDexFile dexFile : dexFiles) {
            // The file size is at 0x20 of the dex header; reading past the oat data throws.
            int size = dexFile.readInt(0x20);
            byte[] data = new byte[size];
            for (int i = 0; i < size; i++)
                data[i] = (byte) dexFile.readUbyte(i);
            sections.add(new DexSection(oatFile, dexFile.getEntryName(), data, 0));
        }
        return sections.iterator();
    }
}
