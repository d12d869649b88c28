/*
 * On click, opens the account panel when LicenseManager reports support and the login dialog
 * otherwise, both built from the pane manager's context and the Main host.
 */
package unnamed;

import android.view.View;

import bin.mt.plus.Main;

/**
 * 按钮点击监听
 */
public final class FabClickListener implements View.OnClickListener {
    private final Main main;

    public FabClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(View view) {
        Main main = this.main;
        if (LicenseManager.isSupported()) { // 显示账号
            new AccountPanel(main.paneManager.context, main);
        } else { // 显示登录窗口
            new LoginDialog(main.paneManager.context, main);
            return;
        }
    }
}
