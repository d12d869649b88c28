/*
 * When no payload is present, lazily creates the shared cacheStore dialog and shows it. The
 * payload is checked again right after, so DictionaryManager starts only if a payload exists by
 * then; otherwise a message is shown.
 */
package unnamed;

import android.content.Intent;

import bin.emh.mt.pro.R;
import bin.mt.apk.DictionaryManager;
import bin.mt.apk.TranslationMode;

/**
 * 打开词典管理
 */
public final class OpenDictionaryRunnable implements Runnable {
    private final TranslationMode translationMode;

    public OpenDictionaryRunnable(TranslationMode mode) {
        translationMode = mode;
    }

    public void run(){
        TranslationMode activity = translationMode;
        
        if(!TranslationFiles.hasPayload()){
            if(activity.cacheStore == null){
                activity.cacheStore = new TranslationDialog2(activity);
            }
            activity.cacheStore.show();
        }
        if(TranslationFiles.hasPayload()){
            activity.startActivity(new Intent(activity, DictionaryManager.class));
        }else{
            activity.showMessage(R.string.string0230);
        }
    }
}
