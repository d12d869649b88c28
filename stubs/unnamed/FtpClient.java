/*
 * Small replacement for ftp4j's FTPClient (ftp4j is served by no registry), written from its
 * callers in this app (FtpBrowserPage and its tasks). The protocol work is handed to commons-net's
 * FTPClient. Host, port, user and password come from the saved connection settings.
 */
package unnamed;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * FTP connection of one FTP page. Calls are serialised on {@link #lock}.
 */
public final class FtpClient {
    /** Lock held around each command and its reply. */
    public final Object lock = new Object();
    public volatile boolean connected;
    public volatile boolean authenticated;
    /** Data connections are passive (PASV) instead of active (PORT). */
    public boolean passive;
    /**
     * Whether passive mode may be used; this client always allows it, and the page combines it
     * with the setting.
     */
    public boolean secure = true;
    /** Raw command access, for commands this client has no method for. */
    public final Channel channel = new Channel();

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
    private int timeoutMillis;

    /** Sends raw commands and reads their replies. */
    public final class Channel {
        public void sendCommand(String command) throws IOException {
            int space = command.indexOf(' ');
            if (space < 0) {
                ftp.sendCommand(command);
            } else {
                ftp.sendCommand(command.substring(0, space), command.substring(space + 1));
            }
        }

        public FtpReply readReply() {
            return new FtpReply(ftp.getReplyCode(), ftp.getReplyString());
        }
    }

    /** Connects to the standard FTP port. */
    public void connect(String host) throws IOException {
        connect(host, FTP.DEFAULT_PORT);
    }

    public void connect(String host, int port) throws IOException {
        synchronized (lock) {
            if (timeoutMillis > 0) ftp.setConnectTimeout(timeoutMillis);
            ftp.connect(host, port);
            check();
            connected = true;
            authenticated = false;
        }
    }

    public void login(String user, String password) throws IOException {
        synchronized (lock) {
            requireConnected();
            if (!ftp.login(user == null || user.length() == 0 ? "anonymous" : user, password == null ? "" : password)) {
                throw new FtpReplyException(new FtpReply(ftp.getReplyCode(), ftp.getReplyString()));
            }
            authenticated = true;
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
        }
    }

    /** Charset for file names. */
    public void setCharset(String encoding) {
        ftp.setControlEncoding(encoding == null || encoding.length() == 0 ? "UTF-8" : encoding);
    }

    /** Socket timeout in seconds; 0 waits without limit. */
    public void setTimeout(int seconds) {
        timeoutMillis = seconds * 1000;
        ftp.setDefaultTimeout(timeoutMillis);
        ftp.setDataTimeout(timeoutMillis);
    }

    public boolean isConnected() {
        return connected && ftp.isConnected();
    }

    /** Closes the connection; sendQuit says goodbye to the server first. */
    public void disconnect(boolean sendQuit) throws IOException {
        synchronized (lock) {
            try {
                if (sendQuit && ftp.isConnected()) ftp.logout();
            } finally {
                connected = false;
                authenticated = false;
                if (ftp.isConnected()) ftp.disconnect();
            }
        }
    }

    /** Sends NOOP; throws if the connection is gone. */
    public void ping() throws IOException {
        synchronized (lock) {
            requireConnected();
            if (!ftp.sendNoOp()) check();
        }
    }

    public void changeWorkingDir(String path) throws IOException {
        synchronized (lock) {
            requireLogin();
            if (!ftp.changeWorkingDirectory(path)) check();
        }
    }

    /** Entries of the working folder. */
    public RemoteFile[] listFiles() throws IOException {
        synchronized (lock) {
            requireLogin();
            dataMode();
            FTPFile[] files = ftp.listFiles();
            check();
            RemoteFile[] out = new RemoteFile[files.length];
            int n = 0;
            for (FTPFile f : files) if (f != null) out[n++] = new RemoteFile(f);
            if (n == out.length) return out;
            RemoteFile[] trimmed = new RemoteFile[n];
            System.arraycopy(out, 0, trimmed, 0, n);
            return trimmed;
        }
    }

    public RemoteFile[] listEntries() throws IOException {
        return listFiles();
    }

    public void deleteFile(String path) throws IOException {
        synchronized (lock) {
            requireLogin();
            if (!ftp.deleteFile(path)) check();
        }
    }

    public void rename(String from, String to) throws IOException {
        synchronized (lock) {
            requireLogin();
            if (!ftp.rename(from, to)) check();
        }
    }

    public void createDirectory(String path) throws IOException {
        synchronized (lock) {
            requireLogin();
            if (!ftp.makeDirectory(path)) check();
        }
    }

    public void makeDirectory(String path) throws IOException {
        createDirectory(path);
    }

    /**
     * Uploads a stream under the given name; the listener (may be null) hears every chunk and
     * can cancel.
     */
    public void upload(String name, InputStream in, TransferProgressListener listener) throws IOException {
        synchronized (lock) {
            requireLogin();
            dataMode();
            OutputStream out = ftp.storeFileStream(name);
            if (out == null) throw new FtpReplyException(new FtpReply(ftp.getReplyCode(), ftp.getReplyString()));
            try {
                copy(in, out, listener);
            } finally {
                out.close();
            }
            if (!ftp.completePendingCommand()) check();
        }
    }

    public void storeFile(String name, InputStream in, TransferProgressListener listener) throws IOException {
        upload(name, in, listener);
    }

    /** Downloads a file of the working folder into a stream. */
    public void download(String name, OutputStream out, TransferProgressListener listener) throws IOException {
        synchronized (lock) {
            requireLogin();
            dataMode();
            InputStream in = ftp.retrieveFileStream(name);
            if (in == null) throw new FtpReplyException(new FtpReply(ftp.getReplyCode(), ftp.getReplyString()));
            try {
                copy(in, out, listener);
            } finally {
                in.close();
            }
            if (!ftp.completePendingCommand()) check();
        }
    }

    /** Called after a raw command's reply was read; nothing is pending then. */
    public void onReplyReceived() {
    }

    private void dataMode() {
        if (passive && secure) {
            ftp.enterLocalPassiveMode();
        } else {
            ftp.enterLocalActiveMode();
        }
    }

    private static void copy(InputStream in, OutputStream out, TransferProgressListener listener) throws IOException {
        byte[] buf = new byte[65536];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            if (listener != null) {
                listener.onProgress(n);
                if (listener.isCancelled()) throw new IOException("Cancelled");
            }
        }
    }

    private void check() throws IOException {
        int code = ftp.getReplyCode();
        if (!FTPReply.isPositiveCompletion(code) && !FTPReply.isPositivePreliminary(code)
                && !FTPReply.isPositiveIntermediate(code)) {
            throw new FtpReplyException(new FtpReply(code, ftp.getReplyString()));
        }
    }

    private void requireConnected() {
        if (!connected) throw new IllegalStateException("Client not connected");
    }

    private void requireLogin() {
        requireConnected();
        if (!authenticated) throw new IllegalStateException("Client not authenticated");
    }
}
