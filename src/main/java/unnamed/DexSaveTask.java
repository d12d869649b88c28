/*
 * Saves the DEX editor's project in the background. doInBackground builds each DEX entry in turn
 * under a progress monitor that can stop the loop, then, unless cancelled, either copies the first
 * entry's built bin.dex over the source file, writes it to the source URI, or exports all DEX
 * files. onPreExecute must run before the other callbacks because it creates the progress dialog
 * they use, and onFinish dismisses it. The backupExists flag set while writing decides whether
 * onError deletes the source, and onSuccess reports the result only when the save was not
 * cancelled.
 */
package unnamed;

import android.text.TextUtils;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;

import java.io.File;

public final class DexSaveTask extends BackgroundTask2 {
    final DexEditorPlus activity;
    /**
     * Created in onPreExecute, so doInBackground, onError paths and onFinish rely on that callback
     * having run first.
     */
    ProgressDialogHelper progress;
    long startTime = 0;
    /**
     * Checked after the build loop and again in onSuccess; when true, all writing and the success
     * message are skipped.
     */
    boolean cancelled = false;
    /**
     * Set from createBackup for a source file or from existsUri for a source URI; onError deletes
     * that source when it is true.
     */
    boolean backupExists = false;

    public DexSaveTask(DexEditorPlus dexEditorPlus) {
        this.activity = dexEditorPlus;
    }

    @Override
    public final void doInBackground() {
        DexProject project = DexEditorPlus.getProject(this.activity);
        ProgressMonitor progressMonitor = new ProgressMonitorImpl(this);
        // mkdir creates only the last path element, so the build directory's parent must already
        // exist.
        project.buildDir.mkdir();
        // Total shown in the progress text; i counts entries started, so three entries display as
        // 1 of 3, 2 of 3, then 3 of 3.
        int length = project.dexFiles.length;
        DexFileEntry[] dexFileEntryArr = project.dexFiles;
        int length2 = dexFileEntryArr.length;
        int i = 0;
        int i2 = 0;
        while (i2 < length2) {
            DexFileEntry dexFileEntry = dexFileEntryArr[i2];
            // Cancellation is checked before each entry, so an entry already being built finishes
            // and only the later ones are skipped.
            if (!progressMonitor.isCancelled()) {
                int i3 = i + 1;
                progressMonitor.update(i3, length, dexFileEntry.name + ".dex");
                project.buildDexFile(dexFileEntry, progressMonitor);
                i2++;
                i = i3;
            } else {
                break;
            }
        }
        if (!this.cancelled) {
            this.progress.setProgress(100);
            ProgressDialogHelper progressDialogHelper = this.progress;
            // This method runs off the UI thread, so the dialog refresh is posted through
            // runOnUiThread.
            progressDialogHelper.activity.runOnUiThread(new ProgressUpdater(progressDialogHelper));
            // Binary mode writes a single bin.dex back to where it came from; otherwise every DEX
            // file is exported.
            if (DexEditorPlus.isBinaryMode(this.activity)) {
                if (DexEditorPlus.getSourceFile(this.activity) != null) {
                    this.progress.setMessageAsync(DexEditorPlus.getSourceFile(this.activity).getName());
                    // The backup is taken before copyFile overwrites the source file.
                    this.backupExists = FileUtils3.createBackup(DexEditorPlus.getSourceFile(this.activity));
                    DexProject project2 = DexEditorPlus.getProject(this.activity);
                    File binFile = DexEditorPlus.getSourceFile(this.activity);
                    // The copied file is buildDir/<first entry name>/bin.dex, e.g.
                    // build/classes/bin.dex for an entry named classes; other entries are not
                    // copied here.
                    FileDeleter.copyFile(new File(project2.buildDir, project2.dexFiles[0].name + "/bin.dex"), binFile);
                } else if (DexEditorPlus.getSourceUri(this.activity) != null) {
                    this.progress.setMessageAsync(SafDocumentFile.getFileNameFromUri(DexEditorPlus.getSourceUri(this.activity)));
                    // For a URI source no backup call is made; the flag only takes the result of
                    // existsUri.
                    this.backupExists = FileUtils3.existsUri(DexEditorPlus.getSourceUri(this.activity));
                    DexEditorPlus.getProject(this.activity).writeBinDex(DexEditorPlus.getSourceUri(this.activity));
                }
            } else {
                // setMessageAsync is passed as the callback, so the export can put each file's
                // name into the dialog message.
                DexEditorPlus.getProject(this.activity).exportDexFiles(this.progress::setMessageAsync);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // The "..." placeholder message is replaced by entry and file names as the save proceeds.
        this.progress = new ProgressDialogHelper(this.activity).setTitleRes(R.string.string0073).setMessage("...").show();
        // Truncating at the start keeps the end of long file names visible.
        this.progress.message.setEllipsize(TextUtils.TruncateAt.START);
        // Key presses on the dialog are handed to CancelKeyListener together with this task.
        this.progress.setKeyListener(new CancelKeyListener(this));
    }

    @Override
    public final void onError(Exception exc) {
        // When backupExists is set, the source file, or failing that the source URI, is deleted
        // before the error is shown.
        if (this.backupExists) {
            if (DexEditorPlus.getSourceFile(this.activity) != null) {
                FileUtils3.delete(DexEditorPlus.getSourceFile(this.activity));
            } else if (DexEditorPlus.getSourceUri(this.activity) != null) {
                FileUtils3.deleteUri(DexEditorPlus.getSourceUri(this.activity));
            }
        }
        this.activity.showError(exc, false);
    }

    @Override
    public final void onSuccess() {
        // Binary mode gets a short toast; export mode gets a message that includes the dexOutDir
        // path.
        if (!this.cancelled) {
            if (DexEditorPlus.isBinaryMode(this.activity)) {
                this.activity.showToast(R.string.string02a9);
            } else {
                this.activity.showMessage(R.string.string0134, this.activity.getString(R.string.string00d2, DexEditorPlus.getProject(this.activity).dexOutDir.getPath()), false);
            }
        }
    }

    @Override
    public final void onFinish() {
        // Runs after either success or error and closes the dialog created in onPreExecute.
        this.progress.dialog.dismiss();
    }
}
