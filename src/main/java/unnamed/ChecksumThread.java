/*
 * Background worker that computes the checksums of one path through FileUtils3.checkPath and
 * reports through the dialog's handler, showing a loading page only if the work is slow.
 */
package unnamed;

final class ChecksumThread extends Thread {
    final ChecksumDialog dialog;
    final String path;

    ChecksumThread(ChecksumDialog dialog, String path) {
        super();
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public final void run() {
        ActivityHelper host = dialog.host;
        // The loading page appears only if checkPath takes longer than 200 ms; otherwise
        // removeMessages cancels it, and message 1 then dismisses whatever was shown.
        dialog.handler.sendEmptyMessageDelayed(0, 200);
        ChecksumResult result = FileUtils3.checkPath(path);
        dialog.handler.removeMessages(0);
        dialog.handler.sendEmptyMessage(1);
        if (result.hasError()) host.showError(result.error);
        else if (result.lines.length != 3) {
            StringBuilder error = new StringBuilder();
            for (String s : result.lines) error.append('\n').append(s);
            if (error.length() > 0) error.deleteCharAt(0);
            else error.append("Error");
            host.showToast(error.toString());
        } else {
            // The fields are set before message 2 so the handler reads complete values.
            dialog.md5 = result.lines[0];
            dialog.sha1 = result.lines[1];
            dialog.crc32 = result.lines[2];
            dialog.handler.sendEmptyMessage(2);
        }
    }
}
