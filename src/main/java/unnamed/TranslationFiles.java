/*
 * Static registry of translation files kept in a storage directory under
 * FileListConfig.externalDir. The list is not scanned directly: flushPayload runs a CipherEngine
 * over the stored payload, with a new instance as the handler. The engine drives handleRequest
 * with numbered commands that clear, list, add, sort or create the default file. Without a
 * payload, flushPayload leaves the list as it was. Other classes read the list through
 * countAvailable, getFile and getEntry.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public final class TranslationFiles extends RequestCallback implements RequestHandler {
    public static final String extension;
    private static final File storageDir;
    public static final String defaultName;
    private static final ArrayList<File> files;
    private static byte[] payload;

    static {
        storageDir = new File(FileListConfig.externalDir + new String(new char[]{}));
        extension = new String(new char[]{});
        defaultName = App.instance.getString(R.string.string008e);
        // A plain file that sits on the directory path is deleted so that the directory can be
        // created.
        if (storageDir.exists() && !storageDir.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            storageDir.delete();
        }
        if (!storageDir.exists()) {
            File oldDir = new File(FileListConfig.externalDir + new String(new char[]{}));
            // The directory at oldDir is moved into place when it exists and the rename works;
            // otherwise storageDir is created with mkdirs.
            if (!oldDir.exists() || !oldDir.renameTo(storageDir)) {
                //noinspection ResultOfMethodCallIgnored
                storageDir.mkdirs();
            }
        }
        files = new ArrayList<>();
    }

    public static int countAvailable() {
        // Without a license that is both supported and active, at most one file is visible: 5
        // files give 1, and none gives 0.
        return LicenseManager.isSupported() && LicenseManager.isActive() ? files.size() : Math.min(1, files.size());
    }

    public static File getFile(int index) {
        return files.get(index);
    }

    public static TranslationFileLoader getEntry(int index) {
        File f = files.get(index);
        String name = f.getName();
        // Names longer than four characters lose their last four, so a 10-character name keeps its
        // first 6; shorter names stay whole.
        if (name.length() > 4) name = name.substring(0, name.length() - 4);
        return new TranslationFileLoader(name, f);
    }

    static final boolean endsWithExtension(String filename) {
        return filename.toLowerCase().endsWith(extension);
    }

    public static File fileFor(String name) {
        return new File(storageDir, name + extension);
    }

    public TranslationFiles() {
        register("", this);
        register("", this);
        register("", this);
        register("", this);
        register("", this);
        register("", this);
    }

    public static void setPayload(byte[] buffer) {
        TranslationFiles.payload = buffer;
    }

    public static boolean hasPayload() {
        return payload != null;
    }

    public static void flushPayload() {
        if (TranslationFiles.payload != null) {
            try {
                // Any failure in the engine run is swallowed, leaving the list in whatever state
                // the run reached.
                new CipherEngine(TranslationFiles.payload, new TranslationFiles()).run();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void handleRequest(Consumer<DynamicValue> s) {
        // The value on top of the stack picks the command; numbers outside 0 to 5 do nothing.
        switch (s.pop().getInteger()) {
            case 0: {
                files.clear();
                break;
            }
            case 1: {
                File[] list = storageDir.listFiles(ExtensionFilter.INSTANCE);
                // A null listing becomes an empty array, which is pushed back onto the stack as
                // one value.
                File[] found = list != null ? list : new File[0];
                DynamicValue value = new DynamicValue();
                value.setObject(found);
                s.push(value);
                break;
            }
            case 2: {
                // Expects a File value under the command number on the stack.
                File f = (File) s.pop().value;
                files.add(f);
                break;
            }
            case 3: {
                DynamicValue value = new DynamicValue();
                value.setBoolean(storageDir.exists());
                s.push(value);
                break;
            }
            case 4: {
                Collections.sort(files, new FileNameComparator(this));
                break;
            }
            case 5: {
                // Adds the default-named file and creates it empty if needed; a failed creation
                // adds nothing and is not reported, and repeated calls can add the same file
                // twice.
                File defaultFile = fileFor(defaultName);
                if (defaultFile.exists()) {
                    files.add(defaultFile);
                } else {
                    try {
                        if (defaultFile.createNewFile()) {
                            files.add(defaultFile);
                        }
                    } catch (IOException ignored) {
                    }
                }
                break;
            }
        }
    }
}
