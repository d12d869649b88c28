/*
 * Small replacement for swiftp's CmdTemplate base (SwiFTP is served by no registry), written
 * from its caller in this app: StringTask. A piece of work on an FtpSession that sends bytes on
 * the control connection.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * Work run on an FtpSession that writes raw bytes to the client.
 */
public abstract class SessionTask implements Runnable {
    protected final FtpSession session;

    public SessionTask(FtpSession session) {
        this.session = session;
    }

    /** Text in the session's charset (UTF-8). */
    protected byte[] encode(String text) {
        return text.getBytes(Charset.forName("UTF-8"));
    }

    /** Sends bytes on the control connection; flush sends them at once. */
    protected void send(byte[] data, boolean flush) {
        session.sendBytes(data, flush);
    }

    @Override
    public abstract void run();
}
