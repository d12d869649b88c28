/*
 * Small replacement for ftp4j's FTPReply (ftp4j is served by no registry), written from its
 * callers in this app (FtpDirectoryRemover). Built from the reply commons-net read.
 */
package unnamed;

/**
 * A reply of an FTP server: its code and text.
 */
public final class FtpReply {
    public final int code;
    public final String message;

    FtpReply(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** True for 2xx (and 1xx/3xx preliminary and intermediate) codes, false for 4xx and 5xx. */
    public boolean isSuccessCode() {
        return code >= 100 && code < 400;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
