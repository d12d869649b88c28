/*
 * Sets result code 16 on the activity, shows a message, and finishes it only when built with
 * finish true. The result is set first so it is in place before finishing.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.TranslationMode;

public final class SetResultRunnable implements Runnable {
    private final TranslationMode translationMode;
    private final boolean finishAfter;

    public SetResultRunnable(TranslationMode mode, boolean finish) {
        translationMode = mode;
        finishAfter = finish;
    }

    public void run(){
        boolean finish = finishAfter;
        TranslationMode activity = translationMode;
        
        activity.setResult(16);
        activity.showMessage(R.string.string02a9);
        if (finish) activity.finish();
    }
}
