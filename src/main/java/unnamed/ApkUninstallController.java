package unnamed;

/**
 * Opens a file chosen in a list page. The page hands over a target that knows how to get the
 * file (for archive and FTP pages it is extracted or downloaded first); the target's default
 * action shows the file options dialog, where the user picks how to open it.
 */
public final class ApkUninstallController {
    private ApkUninstallController() {
    }

    /**
     * Opens the file name of the given MIME type through its target.
     */
    public static void open(ActivityHelper host, String name, String mime, FileActionsTarget target) {
        target.close();
    }
}
