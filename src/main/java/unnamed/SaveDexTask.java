/*
 * Background task that writes the edited DEX back to the editor's URI. It copies every class from
 * the class map into a new DEX image, reporting percentage progress on the UI thread and stopping
 * early when the editor's cancelled flag is set. It then prepares and serializes the image,
 * updates signature and checksum, writes the bytes and clears the modified flag. On success it
 * finishes the activity or shows a toast, as finishAfter chooses.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexEditor;

import java.io.OutputStream;

public final class SaveDexTask extends BackgroundTask2 {

    final boolean finishAfter;
    final DexEditor editor;

    public SaveDexTask(DexEditor editor, boolean finishAfter) {
        this.editor = editor;
        this.finishAfter = finishAfter;
    }

    @Override
    public final void doInBackground() {
        OutputStream out = null;
        try {
            // The runnable reads the shared progress value when it runs on the UI thread; -1
            // switches to the final-phase message, any other value shows the label plus a
            // percentage.
            Runnable runnable = () -> {
                if (DexEditor.getProgress(editor) == -1) {
                    progressDialog.setMessage(R.string.string0338);
                } else {
                    StringBuilder b = new StringBuilder(editor.getString(R.string.string025b));
                    b.append(' ');
                    b.append(DexEditor.getProgress(editor));
                    b.append('%');
                    progressDialog.setMessage(b.toString());
                }
            };
            DexEditor.setProgress(editor, 0);
            DexFile dexFile = new DexFile((byte) 0);
            int percent = 0;
            int progress = 0;
            int size = DexEditor.getClassMap(editor).size();
            for (ClassEntry3 item : DexEditor.getClassMap(editor).values()) {
                item.addTo(dexFile);
                percent += 100;
                // Accumulating 100 per class keeps the integer division exact at the end: with 3
                // classes progress runs 33, 66, 100. An empty map skips the loop, so size 0 is
                // never divided by.
                progress = percent / size;
                // Posting only when the integer percentage changes limits UI updates to one per
                // percentage point, whatever the class count.
                if (progress != DexEditor.getProgress(editor)) {
                    DexEditor.setProgress(editor, progress);
                    editor.runOnUiThread(runnable);
                }
                if (DexEditor.isCancelled(editor)) {
                    // Returning here skips writing, so the file is untouched and modified stays
                    // set.
                    return;
                }
            }
            dexFile.optimize = false;
            dexFile.prepare();
            DexEditor.setProgress(editor, -1);
            editor.runOnUiThread(runnable);
            byte[] dexBytes = new byte[dexFile.fileSize];
            dexFile.writeTo(new ByteSink(dexBytes));
            // Signature goes first because the DEX checksum covers the bytes that hold the
            // signature.
            DexFile.updateSignature(dexBytes);
            DexFile.updateChecksum(dexBytes);
            FileUtils3.existsUri(DexEditor.getUri(editor));
            out = StorageAccess.openOutputStreamForUri(DexEditor.getUri(editor));
            out.write(dexBytes);
            out.flush();
            DexEditor.modified = false;
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions from writing leave doInBackground without being
            // wrapped.
            throw rethrow(thrown);
        } finally {
            IoUtils.closeQuietly(out);
            System.gc();
        }
    }

    @Override
    public final void onPreExecute() {
        showProgress(editor, R.string.string025b);
        progressDialog.setOnKeyListener(new BackPressListener3(this));
        // Cleared before the background work starts, so a cancel left from an earlier save cannot
        // abort this one.
        DexEditor.setCancelled(editor, false);
    }

    @Override
    public final void onError(Exception exception) {
        editor.showError(exception, false);
    }

    @Override
    public final void onSuccess() {
        if (finishAfter) {
            editor.finish();
        } else {
            editor.showToast(R.string.string02a9);
        }
    }

    @Override
    public final void onFinish() {
        dismissProgress();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
