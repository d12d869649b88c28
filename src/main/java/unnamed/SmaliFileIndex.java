/*
 * Maps smali class names to files under one or more base directories, reading one package folder
 * at a time. selectPath points smaliDirs at the same relative folder inside every base directory.
 * rescan then fills filesByName and subdirNames from those folders, so lookups only see the most
 * recently selected folder. findFile and resolveSmaliFile split a slash-separated class name into
 * a folder and a simple name. resolveSmaliFile also picks and registers an unused file name when
 * the class has no file yet.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.jf.dexlib2.dexbacked.DexBackedClassDef;

public final class SmaliFileIndex {
    private final DexProject owner;

    final File[] baseDirs;
    final File[] smaliDirs;

    /**
     * When several base directories hold the same key, the first one in baseDirs order wins.
     */
    final HashMap<String, File> filesByName = new HashMap<>();
    final ArrayList<String> subdirNames = new ArrayList<>();
    String currentPath;

    SmaliFileIndex(DexProject project, File[] dirs) {
        owner = project;
        baseDirs = dirs;
        smaliDirs = new File[baseDirs.length];
    }

    /**
     * Checks whether a folder contains no smali files, also in its subfolders.
     */
    private boolean hasNoSmaliFiles(File folder) {
        File[] children = folder.listFiles();

        // A folder that can't be listed (listFiles returns null) counts as having no smali files.
        if (children == null || children.length == 0)
            return true;

        for (File file : children) {
            if (file.isDirectory() && !hasNoSmaliFiles(file))
                return false;

            if (file.getName().endsWith(".smali"))
                return false;
        }

        return true;
    }

    public final File findFile(String name) {
        // For example, "a/b/Foo" selects folder "a/b" and looks up "Foo". A name without a slash
        // uses the base directories themselves. Returns null when no file matches.
        int index = name.lastIndexOf('/');

        if (index == -1) {
            selectPath("");
            return filesByName.get(name);
        }

        selectPath(name.substring(0, index));
        return filesByName.get(name.substring(index + 1));
    }

    final void rescan() {
        filesByName.clear();
        subdirNames.clear();

        for (File scriptsDir : smaliDirs) {
            if (!(scriptsDir == null || !scriptsDir.exists() || !scriptsDir.isDirectory())) {
                File[] files = scriptsDir.listFiles();

                if (files == null)
                    return;

                for (File file : files) {
                    // A subfolder is listed only if some file below it, at any depth, ends in
                    // .smali.
                    if (file.isDirectory() && !hasNoSmaliFiles(file)) {
                        subdirNames.add(file.getName());
                    }
                    else if (file.getName().endsWith(".smali")) {
                        String className = file.getName();
                        // The key is cut at the first dot, so Foo.smali and Foo.1.smali both map
                        // to Foo.
                        className = className.substring(0, className.indexOf('.'));

                        if (!filesByName.containsKey(className))
                            filesByName.put(className, file);
                    }
                }
            }
        }
    }

    public final void clear() {
        filesByName.clear();
        subdirNames.clear();
        currentPath = null;
    }

    final void selectPath(String path) {
        // Strips one leading and one trailing slash, so "/a/b/" and "a/b" select the same folder.
        if (path.startsWith("/"))
            path = path.substring(1);

        if (path.endsWith("/"))
            path = path.substring(0, path.length() - 1);

        if (currentPath != null && currentPath.equals(path))
            return;

        for (int i = 0; i < baseDirs.length; i++) {
            // An empty path means the base directories themselves; otherwise it is the same
            // relative folder under each base.
            smaliDirs[i] = path.isEmpty() ? baseDirs[i] : new File(baseDirs[i], path);
        }

        rescan();
    }

    final File resolveSmaliFile(String className) {
        String name;
        int index = className.lastIndexOf('/');

        if (index == -1) {
            name = className;
            selectPath("");
        }
        else {
            selectPath(className.substring(0, index));
            name = className.substring(index + 1);
        }

        File file = filesByName.get(name);

        if (file == null) {
            // For an unknown class, the new file goes into the smali folder whose position matches
            // the class's dex entry index. If owner.classes has no such class, the first folder is
            // used.
            int dirIndex = 0;
            DexBackedClassDef dclass = owner.classes.get(className);

            if (dclass != null)
                dirIndex = ((DexFileEntry) dclass.dexFile).index;

            file = new File(smaliDirs[dirIndex], name + ".smali");

            int n = 0;

            // pick the first free name: Name.smali, Name.1.smali, Name.2.smali, ...
            while (file.exists())
                file = new File(smaliDirs[dirIndex], name + "." + (++n) + ".smali");

            // Registering the file makes repeated calls return it, even before it exists on disk,
            // until the next rescan clears the map.
            filesByName.put(name, file);
        }

        return file;
    }
}
