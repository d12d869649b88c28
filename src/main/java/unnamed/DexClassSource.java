package unnamed;

import org.jf.dexlib2.iface.ClassDef;

/**
 * A class of a Dex++ project that is read from its dex file (it has no edited smali file).
 */
public final class DexClassSource implements ClassSource {
    final DexProject project;
    final String path;

    public DexClassSource(DexProject project, String path) {
        this.project = project;
        this.path = path;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public ClassDef getClassDef() {
        return project.classes.get(path);
    }
}
