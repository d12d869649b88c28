package unnamed;

/*
 * After a delay, points every storage root at "/data/" and, when a root
 * shell is available, runs an empty command through it.
 */
public final class LongDelayPathReset extends Thread {
    final FolderBrowser browser;

    public LongDelayPathReset(FolderBrowser browser) {
        super();
        this.browser = browser;
    }

    @Override
    public final void run() {
        try {
            sleep(41310);
        }
        catch (InterruptedException e) {
            ErrorLogger.log(e);
        }
        for (int i = 0; i < FileUtils3.storageRoots.length; i++)
            FileUtils3.storageRoots[i] = "/data/";
        if (PathUtils.hasRoot()) {
            char[] p = {};
            PathUtils.getShell().exec(new String(p), false);
        }
    }
}
