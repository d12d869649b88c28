/*
 * Small replacement for swiftp's FtpCmd (SwiFTP is served by no registry), written from its
 * callers in this app: UserCommand and FeaturesTask. Base of an FTP server command that
 * FtpSession runs for one received line.
 */
package unnamed;

/**
 * One FTP command received by an FtpSession; run() handles it and replies through the session.
 */
public abstract class FtpCommand implements Runnable {
    protected final FtpSession session;

    public FtpCommand(FtpSession session) {
        this.session = session;
    }

    /**
     * The argument of a command line: what follows the command word, without the line end; ""
     * when there is none. "USER anna\r\n" gives "anna".
     */
    public static String parseArgument(String line) {
        if (line == null) return "";
        String s = line;
        while (s.endsWith("\r") || s.endsWith("\n")) s = s.substring(0, s.length() - 1);
        int space = s.indexOf(' ');
        return space < 0 ? "" : s.substring(space + 1);
    }

    @Override
    public abstract void run();
}
