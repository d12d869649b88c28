/*
 * Holds one DictionaryManager and calls its finish() on every click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import bin.mt.apk.DictionaryManager;

/**
 * 点击后关闭词典管理界面
 */
public final class DictionaryFinishListener implements View.OnClickListener{
    private final DictionaryManager manager;

    public DictionaryFinishListener(DictionaryManager manager){
        this.manager = manager;
    }

    @Override
    public void onClick(View v){
        manager.finish();
    }
}
