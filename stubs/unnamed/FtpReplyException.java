/*
 * Small replacement for ftp4j's FTPException (ftp4j is served by no registry), written from its
 * callers in this app (FtpDirectoryRemover, FtpClient).
 */
package unnamed;

import java.io.IOException;

/**
 * An FTP command that the server refused.
 */
public final class FtpReplyException extends IOException {
    public final FtpReply reply;

    public FtpReplyException(FtpReply reply) {
        super(reply.message == null ? String.valueOf(reply.code) : reply.message.trim());
        this.reply = reply;
    }
}
