/*
 * Runs on its own thread to write the files listed by task.archive into an archive. It first
 * collects every entry under task.archive.rootPath into a fresh EntryGroup. It then opens a writer
 * on task.browser.source, sets compression from mode and writes each entry, skipping existing ones
 * according to overwriteMode. Progress goes to task.handler as codes: 0 for the current name, 3
 * after extraction, 2 on success, -1 on cancel, and -2 with the error text. ProgressCallback4
 * reports byte progress during writes, and on success the output file replaces task.browser.path
 * after a backup.
 */
package unnamed;

import bin.emh.mt.pro.R;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

final class ExtractThread4 extends Thread
{
    final ArchiveOpenTask task;
    final int mode;
    final int overwriteMode;

    ExtractThread4(ArchiveOpenTask task, int mode, int overwriteMode) {
        this.task = task;
        this.mode = mode;
        this.overwriteMode = overwriteMode;
    }

    @Override
    public final void run()
    {
        String currentFile;

        ArchiveOpenTask task = this.task;
        task.entryGroup = new EntryGroup(task.archive.rootPath);

        for (FileEntry2 entry : task.archive.getEntries())
        {
            // Cancellation is checked before each entry; a cancelled scan sends -1 and writes
            // nothing.
            if (task.progressDialog.cancelled) {
                break;
            }
            long time = DateFormatter.parseShort(entry.attributes);
            MergeEntry mergeEntry = new MergeEntry(entry.name, entry.isDirectory(), entry.size, time);
            mergeEntry.tag = mergeEntry.entryName;
            task.entryGroup.addEntry(mergeEntry);
            // Directories are also passed to addDirectory with a trailing slash.
            if (entry.isDirectory()) {
                task.addDirectory(entry.name + "/");
            }
        }

        if (task.progressDialog.cancelled) {
            task.handler.sendEmptyMessage(-1);
        }
        else
        {
            ArchiveIndex index = task.browser.source;
            ZipArchiveWriter zipEntryWriter = null;
            try {
                zipEntryWriter = index.openWriter();
                int i = mode;
                boolean entryStore = false;

                // Modes 0 to 4 pick descending levels, with mode 2 passing -1. Mode 5 switches to
                // stored entries, and mode 6 is solid with a per-file method. Any other value
                // leaves the writer's defaults.
                switch (i)
                {
                    case 0:
                        zipEntryWriter.setLevel(9);
                        break;
                    case 1:
                        zipEntryWriter.setLevel(7);
                        break;
                    case 2:
                        zipEntryWriter.setLevel(-1);
                        break;
                    case 3:
                        zipEntryWriter.setLevel(3);
                        break;
                    case 4:
                        zipEntryWriter.setLevel(1);
                        break;
                    case 5:
                        zipEntryWriter.method = 0; // Set to STORED
                        break;
                    case 6: // Set to Solid
                        zipEntryWriter.setLevel(-1);
                        zipEntryWriter.solid = true;
                        entryStore = true;
                        break;
                }

                ArrayList checkPathList = new ArrayList<>();
                // Drops the first character of the browser's root prefix, so a prefix of "/a/"
                // gives "a/"; this is put before each entry name.
                String substring = task.browser.rootPrefix.substring(1);
                // Existing entries are loaded only when an overwrite check is needed; mode 0
                // writes every file.
                HashMap<String, ArchiveEntry> entries = overwriteMode == 0? null: index.timestamps();
                ProgressCallback4 progressCallback = new ProgressCallback4(this);

                for (MergeEntry entry : task.entryGroup.entries) {
                    if (task.progressDialog.cancelled) {
                        break;
                    }
                    // dexCount counts every entry, written or skipped, so the title shows "(3/10)"
                    // for the third of ten entries.
                    task.entryGroup.dexCount++;
                    if (entry.isDirectory) {
                        currentFile = substring + entry.entryName + "/";
                        zipEntryWriter.addDirectory(currentFile);
                    }
                    else
                    {
                        currentFile = substring + entry.entryName;
                        File file = new File(task.archive.rootPath + entry.entryName);
                        if (overwriteMode != 0)
                        {
                            // The lookup uses the lowercased path, so matching ignores case as
                            // long as the map keys are lowercase.
                            ArchiveEntry archiveEntry = entries.get(currentFile.toLowerCase());
                            if (archiveEntry != null)
                            {
                                // Any overwriteMode other than 0 and 1 skips every file already
                                // present; mode 1 skips it only when the stored time is not older
                                // than the file's lastModified. A skipped file still adds its size
                                // to unpackedSize so overall progress keeps moving. It is not
                                // added to checkPathList or extractedNames.
                                if (overwriteMode != 1) {
                                    task.entryGroup.unpackedSize += entry.size;
                                    continue;
                                }
                                if (archiveEntry.getTime() >= file.lastModified()) {
                                    task.entryGroup.unpackedSize += entry.size;
                                    continue;
                                }
                            }
                        }

                        if (entryStore) {
                            zipEntryWriter.method = ResourceTypeChecker.methodFor(currentFile);
                        }
                        task.progressText = task.archive.activity.getStringById(R.string.string0023) + "(" + task.entryGroup.dexCount + "/" + task.entryGroup.entryCount + ")";
                        task.currentName = currentFile;
                        task.handler.sendEmptyMessage(0);

                        InputStream inputStream = null;
                        try {
                            inputStream = FileUtils.openInputStream(file);
                            index.writeEntry(inputStream, entry.size, entry.compressedSize, currentFile, progressCallback);
                        } finally {
                            // The input stream is closed even when writeEntry fails; the failure
                            // then reaches the outer catch.
                            IoUtils.closeQuietly((Closeable) inputStream);
                        }
                        task.entryGroup.unpackedSize += entry.size;
                    }

                    // checkPathList gets each written path in lowercase, directories included, for
                    // ExtractDoneCallback.
                    checkPathList.add(currentFile.toLowerCase());
                    // Only top-level names, those without a slash, go into extractedNames.
                    if (!entry.entryName.contains("/")) {
                        task.browser.extractedNames.add(entry.entryName);
                    }
                }
                if (entries != null) {
                    entries.clear();
                }
                // A cancel during writing closes the writer and deletes the partial output file.
                if (task.progressDialog.cancelled) {
                    zipEntryWriter.close();
                    index.outputFile.delete();
                    task.handler.sendEmptyMessage(-1);
                }
                else
                {
                    long originSize = index.size();
                    // Runs with the written paths and the size taken just before; cancellation is
                    // checked again afterwards.
                    index.extract(new ExtractDoneCallback(this, checkPathList, originSize));
                    task.handler.sendEmptyMessage(3);
                    if (task.progressDialog.cancelled) {
                        zipEntryWriter.close();
                        index.outputFile.delete();
                        task.handler.sendEmptyMessage(-1);
                    }
                    else
                    {
                        zipEntryWriter.close();
                        // The current file is backed up before the new output is moved onto its
                        // path.
                        FileUtils.createBackup(task.browser.path);
                        FileUtils.move(index.outputFile.getPath(), task.browser.path);
                        // When the parent folder was opened up earlier, the new file gets "666"
                        // and owner 0:0 through ShellUtils.
                        if (task.parentPath != null)
                        {
                            ShellUtils.renameFile(task.browser.path, "666");
                            ShellUtils.changeOwner(task.browser.path, 0, 0);
                        }
                        task.handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                // Any failure closes the writer quietly, deletes the output if one exists and
                // reports the message with -2. It then passes the saved permissions back for the
                // parent folder.
                IoUtils.closeQuietly(zipEntryWriter);
                if (index.outputFile != null) {
                    index.outputFile.delete();
                }
                task.handler.sendMessage(task.handler.obtainMessage(-2, e.getMessage()));

                if (task.parentPath != null) {
                    ShellUtils.renameFile(task.parentPath, task.permissions);
                }
            }
        }
    }
}
