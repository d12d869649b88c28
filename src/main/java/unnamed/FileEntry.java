package unnamed;

import java.io.File;

import org.jf.dexlib2.iface.ClassDef;

/**
 * A class of a Dex++ project that has an edited smali file; reading it compiles the file.
 */
public final class FileEntry implements ClassSource {
    final DexProject project;
    final String path;
    final File file;

    public FileEntry(DexProject project, String path, File file) {
        this.project = project;
        this.path = path;
        this.file = file;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public ClassDef getClassDef() throws Exception {
        String smali = new String(FileDeleter.readBytes(file), "UTF-8");
        return CodeVerifier.verify(smali, DexProject.newDexWriter(), CodeValidatorFlags.DEFAULT);
    }
}
