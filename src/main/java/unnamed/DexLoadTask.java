package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.jf.dexlib2.Opcodes;

/**
 * Parses one dex file of a project on a worker thread and adds it to the shared list; an I/O
 * error goes to the shared error list instead.
 */
final class DexLoadTask implements Runnable {
    private final File file;
    private final List<DexFileEntry> list;
    private final List<IOException> errors;

    DexLoadTask(File file, List<DexFileEntry> list, List<IOException> errors) {
        this.file = file;
        this.list = list;
        this.errors = errors;
    }

    @Override
    public void run() {
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            DexFileEntry entry = DexFileEntry.parse(Opcodes.forApi(20), in);
            entry.name = file.getName();
            synchronized (list) {
                list.add(entry);
            }
        } catch (IOException e) {
            synchronized (errors) {
                errors.add(e);
            }
        } finally {
            IoUtils.close(in);
        }
    }
}
