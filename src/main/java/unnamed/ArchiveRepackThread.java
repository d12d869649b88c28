/*
 * Rewrites a zip archive on a background thread into a temporary file beside it at the highest
 * compression level, then replaces the original with it. A file reachable through a storage-access
 * document URI is handled through document calls, and any other through plain files. For each
 * entry, the shared RepackDialog's progress fields are updated and the dialog itself is posted to
 * the UI thread to redraw. At the end, either a result task or an error task is posted.
 */
package unnamed;

import android.net.Uri;

import bin.mt.plus.App;
import bin.mt.plus.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.Deflater;

final class ArchiveRepackThread extends Thread {
  
  final RepackDialog task;
  
  ArchiveRepackThread(RepackDialog task) {
    super();
    this.task = task;
  }
  
  @Override
  public final void run() {
    // Whether this URI is null decides every later branch: the reader, the writer, the deletion
    // and the rename all use the document form or the java.io.File form to match.
    Uri safUri = StorageAccess.findDocumentUri(task.file.getPath());
    Uri safOutFile = null;
    File outFile = null;
    if (safUri != null) {
      safOutFile = SafDocumentFile.createTempDocument(App.instance, Uri.parse(SafDocumentFile.getParentUriString(safUri)));
    } else {
      outFile = FileDeleter.createTempFile(task.file.getParentFile());
    }
    ZipArchiveReader zip = null;
    ZipArchiveWriter out = null;
    try {
      if (safUri != null) {
        zip = new ZipArchiveReader(safUri, App.instance);
      } else {
        zip = new ZipArchiveReader(task.file);
      }
      if (safOutFile != null) {
        out = new ZipArchiveWriter(safOutFile, App.instance);
      } else {
        out = new ZipArchiveWriter(outFile);
      }
      out.setLevel(Deflater.BEST_COMPRESSION);
      out.optimize = true;
      out.setEncoding(zip.encoding);
      ArrayList<ArchiveEntry> entryList = new ArrayList<>(zip.size());
      Enumeration<ArchiveEntry> entries = zip.entries();
      while (entries.hasMoreElements()) {
        ArchiveEntry e = entries.nextElement();
        // Directory entries are dropped, so the output holds only file entries.
        if (!e.isDirectory()) {
          entryList.add(e);
        }
      }
      // Case-insensitive name order fixes the output order; for example, "b.txt" comes before
      // "C.txt".
      Collections.sort(entryList, (ArchiveEntry a, ArchiveEntry b) -> a.getName().toLowerCase().compareTo(b.getName().toLowerCase()));
      task.total = entryList.size();
      for (ArchiveEntry e : entryList) {
        // Progress is incremented before posting, so the last post shows the total out of the
        // total, that is, 100 percent.
        task.progress++;
        task.currentName = e.getName();
        Main.postToUi(task);
        out.method = ResourceTypeChecker.getCompressionMethod(e.getName());
        // entries whose compression method changes are rewritten, the rest copied as they are
        if (e.getMethod() != out.method) {
          out.putNextEntry(e.getName());
          out.writeStream(zip.getInputStream(e));
          out.closeEntry();
        } else {
          out.copyEntry(e, zip);
        }
      }
      out.flush();
      out.close();
      zip.closeArchive();
      Uri fUri = null;
      
      // fUri stays null on the plain-file path; only the document rename yields a new URI for the
      // result task.
      if (safUri != null) {
        ApkSizeResolver.delete(App.instance, safUri);
        fUri = SafDocumentRenamer.rename(App.instance, safOutFile, task.file.getName());
      } else {
        task.file.delete();
        outFile.renameTo(task.file);
      }
      Main.postToUi(new AttachUriTask(this, fUri));
    } catch (Exception e) {
      Main.postToUi(new ErrorDismissTask(this, e));
      IoUtils.closeQuietly(zip);
      IoUtils.closeQuietly(out);
      if (outFile != null && outFile.exists()) {
        outFile.delete();
      }
      if (safOutFile != null) {
        if (ApkSizeResolver.exists(App.instance, safOutFile)) {
          ApkSizeResolver.delete(App.instance, safOutFile);
        }
      }
    }
  }
}
