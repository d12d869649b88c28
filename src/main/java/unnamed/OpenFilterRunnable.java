/*
 * As in OpenDictionaryRunnable, shows the lazily created cacheStore dialog when no payload exists.
 * If a payload exists afterwards, it constructs an EntryImportTask for the activity; otherwise it
 * shows a message.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.TranslationMode;

public final class OpenFilterRunnable implements Runnable {
    private final TranslationMode translationMode;

    public OpenFilterRunnable(TranslationMode mode) {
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
            new EntryImportTask(activity, activity);
        }else{
            activity.showMessage(R.string.string0230);
        }
    }
}
