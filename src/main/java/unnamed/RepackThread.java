/*
 * Worker thread that writes a copy of an APK under a new package name and then hands it, with the
 * output file and key, to Extractor.extract. The rewritten archive first goes to a temporary file
 * or, when the APK's directory maps to a storage-access URI, a temporary document. With resign set
 * it walks the archive itself, renaming the package in resources.arsc, dex string pools, binary
 * XML and native JNI symbols; otherwise CloneDialog.replacePackage does the rewrite. Failures are
 * logged, reported to the host and delete outFile; temporary copies are removed either way.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

final class RepackThread extends Thread {
    final File apk;
    /**
     * When true the archive is rewritten entry by entry in this thread; when false
     * CloneDialog.replacePackage performs the rewrite.
     */
    final boolean resign;
    final String origPkg;
    final String newPkg;
    final File outFile;
    final SignatureKey key;
    final Handler handler;
    final ProgressDialogHelper progress;
    final SelectableFileList fileList;
    final CloneDialog cloneDialog;
    RepackThread(CloneDialog cloneDialog, File apk, Handler handler, boolean resign, String origPkg, String newPkg, File outFile, SignatureKey key, ProgressDialogHelper progress, SelectableFileList fileList) {
        this.cloneDialog = cloneDialog;
        this.apk = apk;
        this.handler = handler;
        this.resign = resign;
        this.origPkg = origPkg;
        this.newPkg = newPkg;
        this.outFile = outFile;
        this.key = key;
        this.progress = progress;
        this.fileList = fileList;
    }

    @Override
    public void run() {
        // One of these is set below, a plain temp file beside the APK or a temp document in its
        // storage tree; the finally block deletes whichever exists.
        File tempApkFile = null;
        Uri tempDirDoc = null;
        try {
            String parentDir = apk.getParent();
            // A non-null URI means the parent directory is reached through the Storage Access
            // Framework, so the temporary output must be a document rather than a File.
            Uri parentSafDir = StorageAccess.getUriForPath(parentDir);
            if (parentSafDir == null) {
                tempApkFile = FileDeleter.createTempFile(apk.getParentFile());
            } else tempDirDoc = SafDocumentFile.createTempDocument(App.instance, parentSafDir);
            // The same status listener receives the current entry name and progress counts on
            // either rewrite path.
            EntryProgressListener callback = new CloneStatusListener(this);
            if (resign) {
                File apk = this.apk;
                ZipArchiveReader zipReader = null;
                ZipArchiveWriter zipWriter = null;
                try {
                    // The APK itself may also have to be read through its storage URI rather than
                    // directly from disk.
                    Uri safDirectory = StorageAccess.getUriForPath(apk.getPath());
                    if (safDirectory == null) {
                        zipReader = new ZipArchiveReader(apk);
                    } else {
                        zipReader = new ZipArchiveReader(safDirectory, App.instance);
                    }
                    // count includes directories, and directories bump progress without reporting
                    // it, so 10 entries with 2 directories still end at 10/10 when the last entry
                    // is a file.
                    int count = zipReader.size();
                    if (tempDirDoc == null) {
                        zipWriter = new ZipArchiveWriter(tempApkFile);
                    } else zipWriter = new ZipArchiveWriter(tempDirDoc, App.instance);
                    zipWriter.setSourceFile(zipReader.file);
                    // Level 9 is the strongest deflate setting, used for every entry this writer
                    // compresses.
                    zipWriter.setLevel(9);
                    zipWriter.utf8 = true;
                    int progress = 0;
                    Enumeration<ArchiveEntry> archiveEntries = zipReader.entries();
                    while (archiveEntries.hasMoreElements()) {
                        ArchiveEntry entry = archiveEntries.nextElement();
                        if (entry.isDirectory()) {
                            ++progress;
                            continue;
                        }
                        // Only an entry named exactly resources.arsc matches; packages with ID
                        // 0x7F, the application's own resource package, get the new name.
                        if (entry.getName().equals("resources.arsc")) {
                            callback.setEntryName(entry.rawName);
                            ResourceEntries rsrc = ResourceEntries.parse(zipReader.open(entry));
                            for (PackageInfo2 pkg : rsrc.packages()) {
                                if (pkg.getPackageId() == 0x7F) {
                                    pkg.setPackageName(newPkg);
                                }
                            }
                            // stored, uncompressed
                            zipWriter.method = 0;
                            zipWriter.putEntry(entry);
                            // The edited table is serialized into a buffer first and then copied
                            // into the open entry.
                            DataWriter writer = new DataWriter();
                            rsrc.writeTo(writer);
                            writer.writeTo(zipWriter);
                            zipWriter.closeEntry();
                        } else if (entry.getName().endsWith(".dex")) {
                            callback.setEntryName(entry.rawName);
                            // Dex type descriptors use slashes and a leading L, so com.a.b becomes
                            // Lcom/a/b and both the dotted and descriptor forms are searched.
                            String origName = "L" + origPkg.replace('.', '/');
                            String newName = "L" + newPkg.replace('.', '/');
                            byte[] buf = IoUtils.readBytes(zipReader.open(entry));
                            DexFile dex = new DexFile(buf, (byte) 0);
                            // The dotted form is checked first; a string containing both forms
                            // gets only the dotted form replaced.
                            for (StringRef string : dex.stringPool.all()) {
                                String s = string.data.value;
                                if (s.contains(origPkg)) {
                                    string.setString(s.replace(origPkg, newPkg));
                                } else if (s.contains(origName)) {
                                    string.setString(s.replace(origName, newName));
                                }
                            }
                            // Edited strings change lengths, so the dex is laid out again to
                            // obtain dex.size, and the checksum and signature headers, which cover
                            // the file's bytes, are recomputed last.
                            dex.recalculate();
                            buf = new byte[dex.size];
                            dex.writeTo(new ByteArrayWriter(buf));
                            DexFile.fixChecksum(buf);
                            DexFile.fixSignature(buf);
                            // deflated
                            zipWriter.method = 8;
                            zipWriter.putEntry(entry);
                            zipWriter.write(buf);
                            zipWriter.closeEntry();
                        } else if (entry.getName().endsWith(".xml")) {
                            callback.setEntryName(entry.rawName);
                            BinaryXmlDecoder axml;
                            try {
                                // Entries ending in .xml that fail to parse as binary XML are
                                // copied unchanged.
                                axml = BinaryXmlDecoder.fromBytes(zipReader.open(entry));
                            } catch (IOException e) {
                                zipWriter.copyEntry(entry, zipReader);
                                continue;
                            }
                            boolean modified = false;
                            StringPool2 pool = axml.pool;
                            // Only the dotted package name is replaced in XML strings; an entry
                            // with no match goes through copyEntry instead of being re-serialized.
                            for (int j = 0, sz = pool.strings.size(); j < sz; j++) {
                                String s = pool.get(j);
                                if (s.contains(origPkg)) {
                                    pool.getRef(j).setString(s.replace(origPkg, newPkg));
                                    modified = true;
                                }
                            }
                            if (modified) {
                                zipWriter.method = 8;
                                zipWriter.putEntry(entry);
                                zipWriter.write(axml.toBytes());
                                zipWriter.closeEntry();
                            } else zipWriter.copyEntry(entry, zipReader);
                        } else if (entry.getName().endsWith(".so")) {
                            callback.setEntryName(entry.rawName);
                            // JNI export names encode the package with underscores, so com.a.b
                            // gives the prefix Java_com_a_b_.
                            String prefix = "Java_" + origPkg.replace('.', '_') + '_';
                            String newPrefix = "Java_" + newPkg.replace('.', '_') + '_';
                            byte[] data = IoUtils.readBytes(zipReader.open(entry));
                            byte[] renamed = null;
                            // Any exception from the symbol rewrite, or a null result, leaves
                            // renamed null and the library is copied unchanged.
                            try {
                                renamed = NativeLibPatcher.rewriteSymbols(data, prefix, newPrefix);
                            } catch (Throwable e) {}
                            if (renamed != null) {
                                zipWriter.method = 8;
                                zipWriter.putEntry(entry);
                                zipWriter.write(renamed);
                                zipWriter.closeEntry();
                            } else {
                                zipWriter.copyEntry(entry, zipReader);
                            }
                        } else {
                            // All other entries clear the displayed name and are copied as they
                            // are.
                            callback.setEntryName(null);
                            zipWriter.copyEntry(entry, zipReader);
                        }
                        callback.setProgress(++progress, count);
                    }
                    // Closing explicitly lets write errors reach the catch below; the quiet closes
                    // in finally still release both when an exception skips these lines.
                    zipWriter.close();
                    zipReader.close();
                } finally {
                    IoUtils.closeQuietly(zipReader);
                    IoUtils.closeQuietly(zipWriter);
                }
            } else {
                // This path writes straight into the temporary file or document chosen above.
                CloneDialog.replacePackage(apk, tempApkFile, tempDirDoc, origPkg, newPkg, callback);
            }
            // Resets the progress bar to 0 through the handler (what 1, arg1 0) before the second
            // stage reports its own progress.
            handler.sendMessage(handler.obtainMessage(1, 0, 0));
            Extractor.extract(tempApkFile, tempDirDoc, outFile, key, new CloneProgressListener(this));
        } catch (Throwable e) {
            ErrorLogger.log(e);
            progress.dismissDialog();
            // A CloneException shows a fixed message, any other error is shown in full, and the
            // output file is deleted so no partial result remains.
            if (e instanceof CloneException) {
                fileList.host.showToastRes(R.string.string01be);
            } else fileList.host.showError(e);
            outFile.delete();
        } finally {
            if (tempApkFile != null && tempApkFile.exists()) tempApkFile.delete();
            if (tempDirDoc != null && ApkSizeResolver.exists(App.instance, tempDirDoc)) {
                ApkSizeResolver.delete(App.instance, tempDirDoc);
            }
        }
    }
}
