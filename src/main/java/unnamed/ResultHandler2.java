/*
 * Main-thread receiver for the permission scan: message 0 shows the name of the file being
 * changed, and message 1 closes the progress dialog, reports the outcome and then triggers the
 * dismiss listener carried in the message.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import bin.emh.mt.pro.R;

final class ResultHandler2 extends Handler {
    final SearchTask host;

    ResultHandler2(SearchTask host) {
        super();
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // 进度框显示当前处理的文件名
                this.host.dialogHolder.setMessage((String) msg.obj);
                break;
            }
            case 1: {
                // 处理结束
                DialogInterface.OnDismissListener listener = (DialogInterface.OnDismissListener) msg.obj;
                host.dialogHolder.dismiss();
                // The log holds one failed name per line, and the trailing newline is removed
                // before display.
                if (host.log.length() > 0) {
                    // 有修改失败的文件时，弹出对话框列出它们
                    host.log.deleteCharAt(host.log.length() - 1);
                    // When there are failures, the listener runs only when this dialog is closed.
                    host.source.host.newBuilder().setTitle(R.string.string00c1)
                            .setMessage(host.log.toString())
                            .setPositiveButton(R.string.string0063, (DialogInterface.OnClickListener) null)
                            .show().setOnDismissListener(listener);
                } else {
                    // When there are no failures, a status page is shown and the listener is
                    // called at once with a null dialog.
                    host.source.host.setPage(R.string.string02a5);
                    listener.onDismiss(null);
                }
            }
        }
    }
}
