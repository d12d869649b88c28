/*
 * Runs a FileTransferJob's transfer on a background thread. It records the selection size, creates
 * the copier and conflict policy, transfers each selected entry and adds any returned path to the
 * destination's results. Afterwards it finishes the copier's storage and posts message 4, so
 * ProgressHandler ends the job on the UI thread.
 */
package unnamed;

import java.util.List;

final class FileScanThread extends Thread {
    final FileTransferJob owner;

    FileScanThread(FileTransferJob fileTransferJob) {
        this.owner = fileTransferJob;
    }

    @Override
    public final void run() {
        List<FileEntry2> list = this.owner.source.getSelectedItems();
        this.owner.totalCount = list.size();
        try {
            this.owner.mover = new FileCopier(this.owner.destination, this.owner.callback);
            this.owner.conflictPolicy = new TransferPolicy(this.owner.source.helper, true);
            for (FileEntry2 fileEntry2 : list) {
                String joinPaths = this.owner.transferFile(fileEntry2.path, fileEntry2.isDirectory());
                if (joinPaths != null) {
                    this.owner.destination.results.add(joinPaths);
                }
                // Cancellation is checked after each entry, so the entry in progress completes
                // before the loop stops.
                if (this.owner.progressDialog.cancelled) {
                    break;
                }
            }
        } catch (Throwable th) {
            // A failure ends the loop and shows the error, but control still reaches the cleanup
            // and the final message below.
            ErrorLogger.log(th);
            this.owner.source.helper.showError(th);
        }
        // Guards against a copier that was never created.
        if (this.owner.mover != null) {
            this.owner.mover.storage.finish();
        }
        this.owner.uiHandler.sendEmptyMessage(4);
    }
}
