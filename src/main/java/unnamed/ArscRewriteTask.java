package unnamed;

import android.net.Uri;
import android.os.Handler;

import bin.mt.plus.App;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Rewrites an APK: renames entries through the parsed resource table, writes the new table first,
 * copies or rewrites every other entry into a temp archive, then signs the temp archive into
 * outputFile.
 */
final class ArscRewriteTask implements Runnable {

    // Configuration
    private final ApkRepacker repacker;
    private final File sourceFile;
    private final boolean keepNames;
    private final boolean xmlOnly;

    private final Handler progressHandler;
    private final File outputFile;
    private final SignatureKey options;

    // UI helpers
    private final ProgressDialogHelper progressReporter;
    private final SelectableFileList host;

    ArscRewriteTask(
            ApkRepacker repacker, File sourceFile, boolean keepNames,
            boolean xmlOnly, Handler progressHandler, File outputFile,
            SignatureKey options, ProgressDialogHelper progressReporter,
            SelectableFileList host
    ) {
        this.repacker = repacker;
        this.sourceFile = sourceFile;
        this.keepNames = keepNames;
        this.xmlOnly = xmlOnly;
        this.progressHandler = progressHandler;
        this.outputFile = outputFile;
        this.options = options;
        this.progressReporter = progressReporter;
        this.host = host;
    }

    @Override
    public final void run() {
        ZipArchiveReader reader = null;
        ZipArchiveWriter writer = null;
        File tmpFile = null;
        Uri tmpUri = null;

        // Any failure lands in the outer catch, which deletes outputFile; the finally block
        // removes the temp file or document whether or not signing was reached.
        try {
            // Create the temporary output next to the source, as a document or as a plain file
            Uri safUri = StorageAccess.getUriForPath(sourceFile.getParent());
            if (safUri != null) {
                tmpUri = SafDocumentFile.createTempDocument(App.instance, safUri);
            } else {
                tmpFile = FileDeleter.createTempFile(sourceFile.getParentFile());
            }

            // The inner catch only closes reader and writer on IOException and rethrows; other
            // throwables skip those closes and go straight to the outer handler.
            try {
                ProgressTracker progressTracker = new ProgressNotifier(repacker, progressHandler);

                // Open source
                String charset = "UTF-8";
                Uri existingUri = StorageAccess.getUriForPath(sourceFile.getPath());
                reader = (existingUri != null)
                        ? new ZipArchiveReader(existingUri, App.instance, charset)
                        : new ZipArchiveReader(sourceFile, charset);

                // ----- Phase 1: scan entries and read resources.arsc -----
                int totalEntries = reader.count();
                HashMap<String, String> nameMap = new HashMap<>();
                HashMap<String, ArchiveEntry> entryIndex = new HashMap<>();
                HashMap<String, String> refNames = new HashMap<>();

                ArscParser parser;
                // Entries are indexed first and resources.arsc is only read once the enumeration
                // is exhausted, so entryIndex is complete before repackEntries uses it.
                for (Enumeration<ArchiveEntry> e = reader.entries(); ; ) {
                    if (!e.hasMoreElements()) {
                        ArchiveEntry arscEntry = reader.getEntry("resources.arsc");
                        if (arscEntry == null)
                            throw new IOException("resources.arsc not found");

                        // The size is cast to int, so the table must fit in an int-sized array; a
                        // mismatch between declared and readable bytes is caught by the total
                        // check below.
                        byte[] arscData = new byte[(int) arscEntry.getSize()];
                        InputStream is = reader.getInputStream(arscEntry);
                        int read;
                        int total = 0;
                        // A single read may return fewer bytes than asked, so this loops until the
                        // buffer is full or the stream ends early.
                        while (total < arscData.length
                                && (read = is.read(arscData, total, arscData.length - total)) > 0) {
                            total += read;
                        }
                        if (total != arscData.length)
                            throw new IOException("Read resources.arsc error");

                        // Parse resources.arsc
                        try {
                            // Parse failures of any kind are wrapped as IOException so they go
                            // through the same close-and-rethrow path as I/O errors.
                            parser = ArscParser.parse(arscData);
                        } catch (Exception ex) {
                            throw new IOException(ex);
                        }

                        // Save the table state, transform it and load it back
                        DataWriter stateWriter = new DataWriter();
                        // The table is saved to a byte form, passed through transform, and
                        // restored, so later steps work on the transformed state.
                        parser.saveState(stateWriter);
                        byte[] cloned = KeyStoreHelper.transform(stateWriter.toByteArray());
                        parser.restoreState(new StateReader(cloned));

                        progressTracker.begin();
                        ApkRepacker.repackEntries(parser, reader, entryIndex, nameMap, keepNames);

                        // References are gathered only when XML rewriting is requested; otherwise
                        // refNames stays empty and no XML is decoded.
                        if (xmlOnly)
                            ApkRepacker.collectReferences(parser, refNames);

                        parser.finishParsing();
                        progressTracker.complete();
                        break;
                    } else {
                        ArchiveEntry candidate = e.nextElement();
                        if (!candidate.isDirectory()) {
                            String name = candidate.getName();
                            // These three names are never put in entryIndex, so repackEntries
                            // never sees them.
                            if (!(name.equals("AndroidManifest.xml")
                                    || name.equals("resources.arsc")
                                    || name.equals("classes.dex"))) {
                                entryIndex.put(name, candidate);
                            }
                        }
                    }
                }

                // ----- Phase 2: create writer and process entries -----
                if (tmpUri != null) {
                    writer = new ZipArchiveWriter(tmpUri, App.instance);
                } else {
                    writer = new ZipArchiveWriter(tmpFile);
                }

                // Write resources.arsc first
                writer.setSource(reader.archive);
                // Method 0 stores resources.arsc uncompressed and it becomes the first entry in
                // the output.
                writer.method = 0;
                writer.beginEntry("resources.arsc");
                parser.writeTo(writer);
                writer.closeEntry();

                // Settings for the remaining entries
                writer.method = 8;
                writer.setLevel(9);
                writer.useDataDescriptor = true;

                // Continue copying other entries
                int position = 1;
                for (Enumeration<ArchiveEntry> e = reader.entries();; ) {
                    if (!e.hasMoreElements())
                        break;

                    ArchiveEntry entry = e.nextElement();
                    ++position;
                    if (entry.isDirectory())
                        continue;

                    String entryName = entry.getName();
                    // The original table is skipped because the rewritten one was written above.
                    if (entryName.equals("resources.arsc"))
                        continue;

                    progressTracker.setProgress(position, totalEntries);
                    // Entries with no nameMap key are copied under their old name.
                    if (!nameMap.containsKey(entryName)) {
                        writer.copyEntry(entry, reader);
                        continue;
                    }

                    String mappedName = nameMap.get(entryName);
                    byte[] contentPayload = null;

                    // Only entries whose new name ends in .xml, in any case, are decoded when
                    // xmlOnly is set.
                    if (xmlOnly && mappedName.toLowerCase().endsWith(".xml")) {
                        try {
                            InputStream xmlStream = reader.getInputStream(entry);
                            BinaryXmlDecoder decoder = BinaryXmlDecoder.fromStream(xmlStream);

                            boolean updated = false;
                            Iterator iterator = decoder.stringPool.getStrings().iterator();
                            while (iterator.hasNext()) {
                                PoolString ps = (PoolString) iterator.next();
                                String text = ps.value;
                                // Only strings starting with '@' and longer than one character are
                                // treated as references; the text after '@' is looked up in
                                // refNames.
                                if (text.length() <= 1 || text.charAt(0) != '@')
                                    continue;

                                String key = text.substring(1);
                                if (refNames.containsKey(key)) {
                                    ps.setValue("@" + refNames.get(key));
                                    updated = true;
                                }
                            }

                            // The XML is re-encoded only if at least one string changed; otherwise
                            // the entry is copied with its new name.
                            if (updated)
                                contentPayload = decoder.toBytes();
                        } catch (Throwable thr) {
                            ErrorLogger.log(thr);
                        }
                    }

                    if (contentPayload != null) {
                        writer.beginEntry(mappedName);
                        writer.write(contentPayload);
                        writer.closeEntry();
                    } else {
                        entry.setName(mappedName);
                        writer.copyEntry(entry, reader);
                    }
                }

                // The writer is closed before the reader, and both before signing reads the temp
                // output.
                writer.close();
                reader.closeArchive();
            } catch (IOException ioe) {
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(writer);
                throw ioe;
            }

            // Notify the handler and sign the result
            progressHandler.sendMessage(progressHandler.obtainMessage(1, 0, 0));
            // Exactly one of tmpFile and tmpUri is non-null, depending on which branch created the
            // temp output.
            ApkSigner.sign(tmpFile, tmpUri, outputFile, options,
                    new SignFinishListener(repacker, progressHandler));

        } catch (Throwable t) {
            ErrorLogger.log(t);
            progressReporter.dismissDialog();
            host.host.showError(t);
            outputFile.delete();
        } finally {
            // Cleanup temp resources
            if (tmpFile != null && tmpFile.exists()) {
                tmpFile.delete();
            }
            if (tmpUri != null && StorageAccessHelper.documentExists(App.instance, tmpUri)) {
                StorageAccessHelper.deleteDocument(App.instance, tmpUri);
            }
        }
    }
}
