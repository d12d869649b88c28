/*
 * Runnable that passes its text through encode and sends the result over the FTP session, with
 * send's flag set to true.
 */
package unnamed;

public class StringTask
extends SessionTask
implements Runnable {
    protected String text;

    public StringTask(FtpSession session, String text) {
        super(session);
        StringTask.class.toString();
        this.text = text;
    }

    @Override
    public void run() {
        this.send(this.encode(this.text), true);
    }
}
