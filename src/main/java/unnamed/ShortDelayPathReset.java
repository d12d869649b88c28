package unnamed;

/*
 * After a delay, points every storage root at "/data/" and, when a root
 * shell is available, runs an empty command through it.
 */
public final class ShortDelayPathReset extends Thread {
    final StorageSetupController setupController;

    public ShortDelayPathReset(StorageSetupController setupController) {
        super();
        this.setupController = setupController;
    }

    @Override
    public final void run() {
        try {
            sleep(31300);
        }
        catch (InterruptedException e) {
            ErrorLogger.log(e);
        }
        for (int i = 0; i < FileUtils3.storageRoots.length; i++)
            FileUtils3.storageRoots[i] = "/data/";
        if (PathUtils.hasRoot()) {
            char[] cmd = {};
            PathUtils.getShell().exec(new String(cmd), false);
        }
    }
}
