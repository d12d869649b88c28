package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Settings of the FTP server (FTPServerService): the shared folder and the port, kept in the
 * app settings under "ftp_server_root" and "ftp_server_port".
 */
public final class FtpServiceController {
    /** Folder the server shares. */
    public static File root;
    /** Port the server listens on. */
    public static int port = AppConfig.port;

    private FtpServiceController() {
    }

    /** Reads the settings; the shared folder defaults to the external storage. */
    public static void init(Context context) {
        root = new File(bin.mt.plus.App.settings.getString("ftp_server_root", FileListConfig.externalDir));
        port = bin.mt.plus.App.settings.getInt("ftp_server_port", AppConfig.port);
    }

    /** Shares another folder; a running server uses it for sessions that start afterwards. */
    public static void share(File folder) {
        root = folder;
        bin.mt.plus.App.settings.edit().putString("ftp_server_root", folder.getPath()).apply();
        if (FtpServerDialog.refresher != null) FtpServerDialog.refresher.run();
    }

    /**
     * Called before the server is started or stopped: reads the settings again, so a changed
     * port or folder applies to the new start.
     */
    public static void toggle() {
        init(bin.mt.plus.App.instance);
    }
}
