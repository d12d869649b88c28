/*
 * Background thread that extracts one archive entry into the fragment's temp directory and posts
 * the result to a Handler: what 0 with the File, or -1 with the error message. Before extracting,
 * it reads the entry's first four bytes; a header size of 8 marks binary XML, and resources.arsc
 * is then extracted next to it.
 */
package unnamed;

import android.os.Handler;

import java.io.File;
import java.io.InputStream;

final class ExtractTask extends Thread {
  final FileBrowserFragment owner;
  final ParentDirectoryEntry entry;
  final Handler handler;

  ExtractTask(FileBrowserFragment owner, ParentDirectoryEntry entry, Handler handler) {
    this.owner = owner;
    this.entry = entry;
    this.handler = handler;
  }

  @Override
  public final void run() {
    try {
      File dir = owner.getTempFile();
      if (!dir.exists())
        dir.mkdirs();
      File tempFile = new File(dir, entry.name);
      // A stale temp file with the same name must be removable, otherwise the task fails.
      if (tempFile.exists() && !tempFile.delete())
        throw new Exception("Temp file is exists and failed to delete: " + tempFile.getPath());
      boolean isBinaryXml = false;
      // Only entries larger than four bytes are probed, and the probe stream is closed before the
      // full extraction.
      if (entry.size > 4) {
        InputStream in = owner.source.zipFile.openEntry(entry.sourceEntry);
        // The first 16-bit value is skipped.
        in.read();
        in.read();
        // Second little-endian 16-bit value of the entry's header
        int headerSize = (short) ((in.read() & 0xff) | ((in.read() & 0xff) << 8));
        isBinaryXml = (headerSize == 8);
        in.close();
      }
      owner.source.extractEntry(entry.sourceEntry, tempFile);
      // Also extract resources.arsc next to the file
      if (isBinaryXml)
        for (ArchiveEntry e : owner.source.entries)
          if (e.getName().equals("resources.arsc")) {
            owner.source.extractEntry(e, new File(dir, "resources.arsc"));
            break;
          }
      // The temp File travels as the message object for the receiver to open.
      handler.sendMessage(handler.obtainMessage(0, tempFile));
    }
    catch (Exception e) {
      ErrorLogger.log(e);
      handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
    }
  }
}
