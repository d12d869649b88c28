/*
 * Searches the opened archive for either a string or an attribute resource id and then reports the
 * outcome. search runs first: it walks every non-directory entry, wraps each match in an
 * ImageThumbnailTask and adds it to owner.loader.results. onComplete then reads that list and
 * either shows a toast when nothing matched or opens the search results dialog.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

import java.io.IOException;

import lombok.val;

final class ArchiveScanTask extends ProgressSearchTask {

    final FileBrowserFragment owner;
    ArchiveScanTask(FileBrowserFragment owner, ActivityHelper safe) {
        super(safe);
        this.owner = owner;
    }

    @Override
    protected final void onComplete() {
        if (owner.loader.results.size() == 0) {
            owner.host.main.showToast(R.string.string01c5);
        } else {
            FileSearchDialog.show(owner.host, owner.loader, owner);
        }
    }

    @Override
    protected final void search(String string, int resourceId, boolean isString) {
        // Results, index and path are reset before each scan so matches from an earlier search do
        // not carry over.
        owner.loader.results.clear();
        owner.loader.index = 0;
        owner.loader.path = "/";
        ResourceResolver resolver;
        // Only a string search needs the resource table. If resources.arsc is absent or cannot be
        // opened, is stays null and the resolver is built from null.
        if (isString) {
            ResourceInputStream is = null;
            try {
                val temp = owner.source.reader;
                val entry = temp.getEntry("resources.arsc");
                if (entry != null) {
                    is = new ResourceInputStream(owner.source.zipFile.getInputStream(entry));
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            resolver = new ResourceResolver(is);
        } else {
            resolver = new ResourceResolver(null);
        }

        int percent = 0;
        val ossize = owner.source.entries.length;
        for (val entry : owner.source.entries) {
            // percent grows by 100 per entry, directories included, so dividing by the entry count
            // gives values up to 100: with 4 entries they are 25, 50, 75 and 100.
            percent += 100;
            if (entry.isDirectory()) continue;
            int thisProgress = percent / ossize;
            // The update is posted to the UI handler only when the value changes, so repeated
            // identical percentages are not queued.
            if (progressDialog.progressBar.getProgress() != thisProgress) Main.uiHandler.post(new ProgressUpdater(this, thisProgress));
            try {
                if (isString) {
                    val is = owner.source.zipFile.getInputStream(entry);
                    if (ManifestStringScanner.containsString(is, string, resolver)) {
                        val resultEntry = new ImageThumbnailTask(entry.getName(), UrlHelper.guessMime(entry.getName()), false, entry, owner.source.zipFile);
                        owner.loader.results.add(resultEntry);
                    }
                } else {
                    val is = owner.source.zipFile.getInputStream(entry);
                    if (ManifestStringScanner.hasAttributeResource(is, resourceId)) {
                        val resultEntry = new ImageThumbnailTask(entry.getName(), UrlHelper.guessMime(entry.getName()), false, entry, owner.source.zipFile);
                        owner.loader.results.add(resultEntry);
                    }
                }
            } catch (IOException e) {
                // An entry that fails to read is logged and skipped, and the scan moves on to the
                // next entry.
                ErrorLogger.log(e);
            }
        }
    }

}
