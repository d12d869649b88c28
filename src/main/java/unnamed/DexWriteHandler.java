package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexTranslationMode;

/**
 * Save handler of the dex translation mode: reads and sets its changed flag and writes the dex.
 */
final class DexWriteHandler implements SaveHandler {
    final TranslateTask task;

    DexWriteHandler(TranslateTask t){
        task = t;
    }

    @Override
    public boolean hasChanges(){
        return DexTranslationMode.getTranslationFlag(task.collector.mode);
    }

    @Override
    public void markChanged(){
        DexTranslationMode.setTranslationFlag(task.collector.mode, true);
    }

    @Override
    public void save(Runnable callback){
        // The dialog is shown before the thread starts, and the thread dismisses it in every
        // outcome.
        LoadingDialog progress = new LoadingDialog(task.translationMode, R.string.string025b).show();
        new DexWriterThread(this, callback, progress).start();
    }
}
