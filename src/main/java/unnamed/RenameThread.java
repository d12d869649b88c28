/*
 * Renames files under basePath on a background thread, pairing sources[i] with targets[i]. Before
 * each pair it posts message 0 with the source name to the handler, and after the loop it posts
 * message 1. Target names that succeed are added to the owner's panel renamedNames list. Sources
 * that fail are added to the shared failed list.
 */
package unnamed;

import android.os.Handler;

import bin.mt.plus.App;

import java.util.ArrayList;

final class RenameThread extends Thread {

    final ReplacePreviewTask owner;

    final ArrayList failed;
    final String basePath;
    final Handler handler;
    final String[] sources;
    final String[] targets;

    RenameThread(ReplacePreviewTask task, String[] sources, Handler handler, String[] targets, String basePath, ArrayList failed) {
        owner = task;

        this.sources = sources;
        this.handler = handler;
        this.targets = targets;
        this.basePath = basePath;
        this.failed = failed;
    }

    @Override
    public final void run() {

        String source;
        String target;
        String sourcePath;
        String targetPath;
        String tmpPath;
        // targets must be at least as long as sources, since both are read at the same index.
        for (int i = 0; i < sources.length; i++) {
            handler.sendMessage(handler.obtainMessage(0, sources[i]));
            source = sources[i];
            target = targets[i];
            // Unchanged or empty targets are skipped and are not counted as failures.
            if (target.equals(source))
                continue;
            if (target.length() == 0)
                continue;
            if (target.equalsIgnoreCase(source)) {
                // Case-only rename: go through a temporary name first
                sourcePath = basePath + source;
                // If the second move fails, the file stays under this temporary name and the
                // source is recorded as failed.
                tmpPath = sourcePath + '_' + System.currentTimeMillis();
                targetPath = basePath + target;
                if (FileUtils3.move(sourcePath, tmpPath) && FileUtils3.move(tmpPath, targetPath))
                    owner.host.panel.renamedNames.add(target);
                else
                    failed.add(source);
            } else if (FileUtils3.exists(basePath + target)) {
                // An existing target is never overwritten.
                failed.add(source);
            } else if (FileUtils3.move(basePath + source, basePath + target)) {
                // Only this branch calls App.onFileRenamed.
                App.onFileRenamed(basePath + source, basePath + target);
                owner.host.panel.renamedNames.add(target);
                continue;
            } else {
                failed.add(source);
            }
        }
        handler.sendEmptyMessage(1);
    }
}
