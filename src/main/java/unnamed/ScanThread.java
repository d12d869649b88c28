/*
 * Worker thread that applies the dialog's chosen permissions to each selected entry, then can
 * descend into directories through SearchTask.scanDirectory. Progress and the final signal go to
 * the task's handler as codes 0 and 1, the codes ResultHandler2 handles.
 */
package unnamed;

import android.content.DialogInterface;

final class ScanThread extends java.lang.Thread {
    final SearchTask host;
    final boolean overwrite;
    final boolean recurse;
    final DialogInterface.OnDismissListener dismissListener;

    ScanThread(final SearchTask host, final boolean overwrite, final boolean recurse, final DialogInterface.OnDismissListener dismissListener) {
        super();
        this.host = host;
        
        this.overwrite = overwrite;
        this.recurse = recurse;
        this.dismissListener = dismissListener;
    }

    @Override
    public final void run() {
        String s;
        String s2;
        // readCheckedString must run first: it fills the state that getStateString turns into the
        // octal mode passed to chmod.
        s = this.host.dialog.readCheckedString();
        s2 = this.host.dialog.getStateString();
        for (final unnamed.FileEntry2 fileEntry2 : this.host.entries) {
            java.lang.String s8;
            s8 = fileEntry2.getPath();
            // 权限与目标不同时才修改
            if (!s.equals(fileEntry2.permissions)) {
                this.host.handler.sendMessage(this.host.handler.obtainMessage(0, fileEntry2.name));
                boolean success = unnamed.PathUtils.chmod(s8, s2);
                // A failed chmod also skips that directory's children.
                if (!success) {
                    // 记录修改失败的文件，并跳过其子项
                    this.host.log.append(fileEntry2.name).append('\n');
                    continue;
                } else {
                    fileEntry2.setPermissions(s);
                }
            }
            // 目录在开启相应选项时处理其子项
            if (!fileEntry2.isDirectory() || fileEntry2.isLink()) {
                // Directories that are symbolic links are not descended into.
                continue;
            }
            String newPath = s8 + "/";
            // Either option triggers a descent; both flags are passed on along with the root path
            // length.
            if (overwrite || recurse) {
                this.host.scanDirectory(newPath, s2, fileEntry2.rootPath.length(), overwrite, recurse);
            }
        }
        // 通知处理结束
        this.host.handler.sendMessage(this.host.handler.obtainMessage(1, dismissListener));
    }
}
