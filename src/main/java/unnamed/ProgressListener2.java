/*
 * Connects copier callbacks to the job. isCancelled reads the dialog's cancel flag; onProgress
 * stores the percentage and has the UI handler show it through message 2.
 */
package unnamed;

final class ProgressListener2 implements FileOpListener {
    final FileTransferJob owner;

    ProgressListener2(FileTransferJob fileTransferJob) {
        this.owner = fileTransferJob;
    }

    @Override // unnamed.FileOpListener
    public final boolean isCancelled() {
        return this.owner.progressDialog.cancelled;
    }

    @Override // unnamed.FileOpListener
    public final void onProgress(long j, long j2, int i) {
        this.owner.progressIndex = i;
        this.owner.uiHandler.sendEmptyMessage(2);
    }
}
