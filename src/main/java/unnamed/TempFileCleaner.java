/*
 * Background sweep of stale temp files, started once by FileListConfig.prepareTempDirs: entries in
 * mt2TempDir older than 15 minutes (900000 ms) go through FileDeleter, and thumbnail cache files
 * older than 24 hours (86400000 ms) go through File.delete.
 */
package unnamed;

import java.io.File;

final class TempFileCleaner extends Thread {

    @Override
    public void run() {
        Long dateNow = System.currentTimeMillis();
        File[] tmpFiles;

        if(FileListConfig.mt2TempDir.exists()) {
            tmpFiles = FileListConfig.mt2TempDir.listFiles();
            if(tmpFiles != null) {
                for (File delete : tmpFiles) {
                    // Math.abs also removes files stamped more than the limit into the future.
                    if (Math.abs(dateNow - delete.lastModified()) > 900000) {
                        FileDeleter.deleteFile(delete);
                    }
                }
            }
        }

        if(ThumbnailCache2.cacheDir.exists()) {
            tmpFiles = ThumbnailCache2.cacheDir.listFiles();
            if(tmpFiles != null) {
                for (File delete : tmpFiles) {
                    if (Math.abs(dateNow - delete.lastModified()) > 86400000) {
                        delete.delete();
                    }
                }
            }
        }
    }
}
