/*
 * Tests an FTP connection on a background thread. It connects to path on the port parsed from
 * sizeText, logs in with owner and group, sets mode as the charset, then disconnects if the client
 * is still connected. A progress dialog is shown before the work and dismissed in onFinish. On
 * success the host switches page; on failure the error is logged and shown.
 */
package unnamed;

import bin.emh.mt.pro.R;

final class ImportTask extends BackgroundTask2 {
    final String sizeText;
    final String owner;
    final String group;
    final String mode;
    final String path;
    final ActivityHelper host;

    ImportTask(ActivityHelper host, String path, String sizeText, String owner, String group, String mode) {
        this.host = host;
        this.path = path;
        this.sizeText = sizeText;
        this.owner = owner;
        this.group = group;
        this.mode = mode;
    }
    @Override
    protected final void doInBackground() {
        try {
            FtpClient ftp = new FtpClient();
            try {
                ftp.connect(this.path, Integer.parseInt(this.sizeText));
            } catch (Exception e) {
                String errorMsg = this.host.getStringById(R.string.string0075) + ": " + e.getMessage();
                throw new Exception(errorMsg, e);
            }
            try {
                ftp.login(this.owner, this.group);
            } catch (Exception e) {
                String errorMsg = this.host.getStringById(R.string.string02f6) + ": " + e.getMessage();
                throw new Exception(errorMsg, e);
            }
            ftp.setCharset(this.mode);
            if (ftp.isConnected()) {
                ftp.disconnect(true);
            }
        } catch (Throwable t) {
            // The original throwable is rethrown itself; the RuntimeException return type is there
            // only so the call can follow throw.
            throw sneakyThrow(t);
        }
    }

    @Override
    protected final void onPreExecute() {
        this.showProgress(this.host.main, R.string.string0076);
    }

    @Override
    protected final void onSuccess() {
        this.host.setPage(R.string.string0107);
    }

    @Override
    protected final void onError(Exception e) {
        ErrorLogger.log(e);
        this.host.showError(e);
    }

    @Override
    protected final void onFinish() {
        this.dismissProgress();
    }

    // Lets checked exceptions pass through without a throws clause
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
