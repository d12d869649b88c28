/*
 * Saves the editor's text as a background task. The text is encoded either as binary XML, in
 * resource mode, or as bytes in the chosen charset. The bytes are written to a plain file,
 * possibly through a root-copied temp file, or else through a storage URI. onPreExecute shows a
 * progress dialog and onFinish dismisses it. onError logs the failure and jumps to a reported XML
 * line. onSuccess shows a toast and either finishes the editor or calls setSaved(false) on its
 * view.
 */
package unnamed;

import android.net.Uri;

import bin.emh.mt.pro.R;
import bin.mt.edit.TextEditor;
import bin.mt.plus.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class FileLoadTask2 extends BackgroundTask2 {
    private TextEditor editor;
    /**
     * When true, onSuccess finishes the editor; otherwise it calls setSaved(false) on the edit
     * view.
     */
    private boolean closeOnSave;
    /**
     * True only when the URI string matches one of FileListConfig.rootPaths, ignoring case. It
     * makes a successful plain-file write copy the .bak entry's permissions, owner and group
     * through PathUtils and skip the media scan.
     */
    private boolean keepBackup;

    public FileLoadTask2(final TextEditor editor, final boolean closeOnSave, final String fileUri) {
        this.editor = editor;
        this.closeOnSave = closeOnSave;

        // A null URI, or one matching no root path, leaves keepBackup false; the loop returns at
        // the first match.
        if (fileUri == null) {
            keepBackup = false;
        } else {
            String[] paths = FileListConfig.rootPaths;
            int count = paths.length;

            for (int i = 0; i < count; ++i) {
                String path = paths[i];
                if (path.equalsIgnoreCase(fileUri)) {
                    keepBackup = true;
                    return;
                }
            }
        }
    }

    @Override
    public final void doInBackground() {
        try {
            String text = editor.editView.text.toString();
            DataWriter buffer = new DataWriter();
            // The text is parsed back into binary XML against the editor's ARSC resources. A parse
            // failure propagates to onError, which selects the line when it is an
            // XmlParseException.
            if (editor.resourceMode) {
                BinaryXmlEncoder encoder = new BinaryXmlEncoder(editor.arscResources);
                encoder.savedSpans = editor.savedSpans;
                encoder.smoothScroll = editor.smoothScroll;
                encoder.modified = editor.modified;
                encoder.parse(text).writeTo(buffer);
            } else {
                Charset encoding = EncodingNames.getCharset(editor.encodingIndex);
                String charsetName = encoding.name().toUpperCase();
                // UTF-16 and UTF-32 text starts with a byte order mark
                if (charsetName.startsWith("UTF-16") || charsetName.startsWith("UTF-32")) {
                    buffer.writeShort(65279);
                }

                buffer.writeBytes(text.getBytes(encoding));
            }

            // A file URI falls back to a plain File only when StorageAccess returns no URI for its
            // path; every other scheme is written through the URI.
            Uri uri = editor.fileUri;
            File file;
            if ("file".equals(uri.getScheme())) {
                file = new File(uri.getPath());
                uri = StorageAccess.getUriForPath(file.getPath());
                if (uri != null) {
                    file = null;
                }
            } else {
                file = null;
            }

            OutputStream out;
            if (file != null) {
                // The backup is made before anything is written, and a failed backup aborts the
                // save with FileUtils3's last error.
                if (!FileUtils3.createBackup(file)) {
                    throw new IOException(FileUtils3.getLastError());
                }

                out = null;
                File tempFile = null;

                try {
                    // An unwritable parent directory needs root: the bytes go to a temp file that
                    // PathUtils.copyFile then copies over the target.
                    if (!file.getParentFile().canWrite()) {
                        PathUtils.initRoot();
                        if (!PathUtils.isRootReady()) {
                            throw new IOException("Write file failed (Permission denied): " + file.getPath());
                        }

                        tempFile = FileListConfig.createTempFile();
                        out = new FileOutputStream(tempFile);
                    } else {
                        out = new FileOutputStream(file);
                        tempFile = null;
                    }

                    buffer.writeTo(out);
                    out.flush();
                    // The stream is closed before the copy so that the temp file holds every byte.
                    IoUtils.closeQuietly(out);
                    if (tempFile != null && !PathUtils.copyFile(tempFile, file)) {
                        throw new IOException(PathUtils.getShellVersion());
                    }

                    if (keepBackup) {
                        PathUtils.initRoot();
                        // Without root ready, nothing is applied and execution falls out of the
                        // try without scanning.
                        if (PathUtils.isRootReady()) {
                            FileEntry3 entry = FileUtils3.getFileInfo(file.getPath() + ".bak", true, false);
                            if (entry != null) {
                                PathUtils.renameFile(file.getPath(), entry.permissions);
                                PathUtils.setContext(file.getPath(), entry.owner, entry.group);
                            }

                            return;
                        }
                    } else {
                        App.scanFiles(new String[]{file.getPath()});
                    }

                } catch (IOException e) {
                    IoUtils.closeQuietly(out);
                    FileUtils3.delete(file);
                    if (tempFile != null && tempFile.exists()) {
                        tempFile.delete();
                    }

                    throw e;
                }
            } else {
                // Checked before opening the stream, because the URI is deleted on failure only
                // when it existed before the write.
                boolean existed = FileUtils3.existsUri(uri);
                out = null;

                try {
                    out = StorageAccess.openOutputStreamForUri(uri);
                    buffer.writeTo(out);
                    out.flush();
                    IoUtils.closeQuietly(out);

                } catch (IOException e) {
                    IoUtils.closeQuietly(out);
                    if (existed) {
                        FileUtils3.deleteUri(uri);
                    }

                    throw e;
                }
            }
        } catch (Throwable thrown) {
            // The original exception propagates unchanged, checked or not, so doInBackground needs
            // no throws clause.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onPreExecute() {
        // The progress message is chosen by mode: one string for resource mode, another for plain
        // text.
        showProgress(editor, editor.resourceMode ? R.string.string0073 : R.string.string025b);
    }

    @Override
    public final void onError(Exception e) {
        ErrorLogger.log(e);
        editor.showError(e, false);

        if (e instanceof XmlParseException) {
            int lineNum = ((XmlParseException)e).details.line;
            if (lineNum != -1) {
                editor.editView.selectLineAt(lineNum - 1);
            }
        }

    }

    @Override
    public final void onSuccess() {
        editor.showToast(R.string.string02a9);
        if (closeOnSave) {
            editor.finish();
        } else {
            editor.editView.setSaved(false);
        }

    }

    @Override
    public final void onFinish() {
        // Closes the progress dialog opened in onPreExecute.
        dismissProgress();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
