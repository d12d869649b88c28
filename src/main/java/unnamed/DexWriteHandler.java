package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexTranslationMode;

/**
 * Lets a list callback read, set and write the translation flag of the task's dex mode.
 */
final class DexWriteHandler implements ListCallback {
    final TranslateTask task;

    DexWriteHandler(TranslateTask t){
        task = t;
    }

    @Override
    public boolean isDexEnabled(){
        return DexTranslationMode.getTranslationFlag(task.collector.mode);
    }

    @Override
    public void enableDex(){
        DexTranslationMode.setTranslationFlag(task.collector.mode, true);
    }

    @Override
    public void writeDex(Runnable callback){
        // The dialog is shown before the thread starts, and the thread dismisses it in every
        // outcome.
        LoadingDialog progress = new LoadingDialog(task.translationMode, R.string.string025b).show();
        new DexWriterThread(this, callback, progress).start();
    }
}
