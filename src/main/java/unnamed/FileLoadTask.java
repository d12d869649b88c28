/*
 * Loads the editor's file into memory on a background task, under a progress dialog that a double
 * back press can cancel. doInBackground picks how to open the URI, copies the stream into a
 * DataWriter in 1 KB chunks and keeps the backing array and valid byte count. onSuccess hands them
 * to the editor unless loading was cancelled, in which case it closes the editor. The cancelled
 * flag is shared between the key listener and the reading loop. Errors of any type are rethrown
 * unchecked so that onError can log them and report them.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.KeyEvent;

import bin.emh.mt.pro.R;
import bin.mt.hex.HexEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileLoadTask extends BackgroundTask2 implements DialogInterface.OnKeyListener {

    /**
     * Set by onKey and read by the reading loop and by onSuccess; onPreExecute clears it before
     * each run.
     */
    private boolean cancelled;
    byte[] data;
    int fileSize;
    private long lastBackPress;
    /**
     * Cleared after cancelling, so later back presses are no longer consumed here.
     */
    private boolean backPending = true;
    final HexEditor editor;
    private Uri uri;

    public FileLoadTask(HexEditor editor) {
        this.editor = editor;
        this.uri = editor.fileUri;
    }

    final void showOpenPrompt() {
        new AlertDialog.Builder(editor)
                .setTitle(R.string.string0335)
                .setMessage(R.string.string0114)
                .setPositiveButton(R.string.string02c2, new RetryClickListener2(this))
                .setNegativeButton(R.string.string0063, null)
                .show();
    }

    @Override
    public final void doInBackground() {
        try {
            File tempFile = null;
            // file: URIs are opened through java.io; other schemes go through the ContentResolver.
            boolean useJavaAPIs = "file".equals(uri.getScheme());
            InputStream fileIn = null;
            if (useJavaAPIs) {
                File file = new File(uri.getPath());
                // For unreadable paths it tries a storage-access URI first. Failing that, it needs
                // PathUtils permission, copies the file to a temp file and reads the copy.
                if (file.canRead()) {
                    fileIn = new FileInputStream(file);
                } else {
                    Uri privUri = StorageAccess.getUriForPath(file.getPath());
                    if (privUri != null) {
                        fileIn = StorageAccess.openInputStream(privUri);
                    } else {
                        PathUtils.initialize();
                        boolean enabled = PathUtils.hasPermission();
                        if (!enabled)
                            throw new IOException("Read file failed (Permission denied): " + file.getPath());
                        FileListConfig.prepareTempDirs();
                        tempFile = FileListConfig.createTempFile();
                        boolean success = PathUtils.copyFile(file, tempFile);
                        if (success) {
                            fileIn = new FileInputStream(tempFile);
                        } else {
                            // The temp file is removed on a failed copy because the finally block
                            // below is never reached on this path.
                            tempFile.delete();
                            throw new IOException(PathUtils.getLastError());
                        }
                    }
                }
            } else {
                fileIn = editor.getContentResolver().openInputStream(uri);
            }
            try {
                DataWriter writer = new DataWriter();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = fileIn.read(buffer)) > 0) {
                    writer.write(buffer, 0, read);
                    // Cancellation is checked after each 1 KB chunk, and returning early leaves
                    // data null. onSuccess then sees cancelled and does not read data.
                    if (cancelled) return;
                }
                // The writer's backing array can be longer than the content, so fileSize, not
                // data.length, gives the number of valid bytes.
                data = writer.buffer;
                fileSize = writer.size();
            } finally {
                IoUtils.closeQuietly(fileIn);
                // Stream closing and temp-file removal run whether reading finishes, is cancelled
                // or throws.
                if (tempFile != null) tempFile.delete();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public final void onPreExecute() {
        showProgress(editor, R.string.string00da);
        cancelled = false;
        // The key listener is attached to the progress dialog created by showProgress, so it must
        // be set after that call.
        progressDialog.setOnKeyListener(this);
    }

    @Override
    public final void onError(Exception ex) {
        ErrorLogger.log(ex);
        editor.showError(ex, true);
    }

    @Override
    public final void onSuccess() {
        // A cancelled load closes the editor instead of showing partial data.
        if (cancelled) {
            editor.finish();
            return;
        }
        editor.replaceData(data, fileSize);
        // The allocated string is never used.
        byte[] _b = new byte[data.length + 1024];
        new String(_b, 0, 10);
        // When LicenseManager is inactive, it shows the message and skips the resource check
        // below.
        if (!LicenseManager.isActive()) {
            editor.showMessage(R.string.string0134, R.string.string0113);
            return;
        }
        if (!ResourceLoader.isLoaded()) showOpenPrompt();
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only back-key down events are handled, and only until the load has been cancelled.
        if (!backPending || event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK)
            return false;
        // The first press, or a press more than 2000 ms after the last one, only shows a toast. A
        // second press within 2000 ms cancels. lastBackPress starts at 0, so the first press
        // always shows the toast.
        if (System.currentTimeMillis() - lastBackPress > 2000) {
            editor.showToast(R.string.string022c);
            lastBackPress = System.currentTimeMillis();
        } else {
            cancelled = true;
            backPending = false;
        }
        return true;
    }

    @Override
    public final void onFinish() {
        dismissProgress();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause, and the throwable leaves unchanged. The return type lets callers write `throw
        // rethrow(t)`.
        throw (T) thrown;
    }
}
