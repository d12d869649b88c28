package unnamed;

public class FeaturesTask
extends FtpCommand
implements Runnable {
    public FeaturesTask(FtpSession session) {
        super(session);
        FeaturesTask.class.toString();
    }

    @Override
    public void run() {
        // "211-" opens a multi-line reply; the "211 End" line closes it.
        this.session.reply("211-Features supported\r\n");
        this.session.reply(" UTF8\r\n");
        this.session.reply("211 End\r\n");
    }
}
