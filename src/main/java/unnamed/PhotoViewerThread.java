/*
 * Runs on a background thread and scans the fragment's items in order, collecting image entries
 * and noting the index of the selected one. The scan stops early once at least 50 images follow
 * the selection and 100 are collected, and only the last 100 collected are kept. Each kept entry
 * missing from the temp folder is extracted there, and its local path is recorded along with the
 * selection's new index. The handler gets message 0 carrying the Intent, or -1 with the exception
 * message.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import bin.mt.plus.PhotoViewer;

import java.io.File;
import java.util.ArrayList;

/*
 * Collects the image entries around the selected one (at most 100),
 * fetches the missing ones into the local folder and passes an Intent
 * for PhotoViewer to the handler.
 */
public final class PhotoViewerThread extends Thread {
    final FileBrowserFragment fragment;
    final ParentDirectoryEntry selected;
    final Handler handler;

    public PhotoViewerThread(FileBrowserFragment fragment, ParentDirectoryEntry selected, Handler handler) {
        super();
        this.fragment = fragment;
        this.selected = selected;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            File downloads = fragment.getTempFile();
            if (!downloads.exists())
                downloads.mkdirs();
            ArrayList<ParentDirectoryEntry> list = new ArrayList<ParentDirectoryEntry>();
            int count = 0, hitPosition = -1;
            for (ParentDirectoryEntry entry : fragment.items) {
                if (entry.mime.startsWith("image/")) {
                    list.add(entry);
                    // hitPosition here is the selection's index within list; it stays -1 if the
                    // selection is not an image.
                    if (entry == selected)
                        hitPosition = count;
                    ++ count;
                    // The stop point is at least hitPosition + 50, so a found selection always
                    // lies within the last 100: selected at 120 stops at count 170.
                    if (hitPosition != -1 && count - hitPosition >= 50) {
                        if (list.size() >= 100)
                            break;
                    }
                }
            }
            ArrayList<String> paths = new ArrayList<String>();
            int position = 0;
            // With 170 collected, loopStart is 70, so the selection at index 120 ends up at
            // position 50.
            int size = list.size(), loopStart = size > 100 ? size - 100 : 0;
            for (int i = loopStart; i < size; ++ i) {
                ParentDirectoryEntry e = list.get(i);
                File file = new File(downloads, e.name);
                // Files already present in the temp folder are reused without extracting them
                // again.
                if (!file.exists())
                    fragment.source.extractEntry(e.sourceEntry, file);
                // hitPosition is overwritten with the selection's index within paths, the value
                // passed as "position".
                if (e == selected)
                    hitPosition = position;
                ++ position;
                paths.add(file.getPath());
            }
            list.clear();
            Intent intent = new Intent(fragment.host.main, PhotoViewer.class);
            Bundle args = new Bundle();
            args.putStringArrayList("path", paths);
            args.putInt("position", hitPosition);
            args.putInt("id", fragment.instanceId);
            intent.putExtras(args);
            handler.sendMessage(handler.obtainMessage(0, intent));
        }
        catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
        }
    }
}
