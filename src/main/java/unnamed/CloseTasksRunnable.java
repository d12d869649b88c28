package unnamed;

import bin.mt.apk.TranslationMode;

public final class CloseTasksRunnable implements Runnable {
    private final TranslationMode translationMode;

    public CloseTasksRunnable(TranslationMode mode) {
        translationMode = mode;
    }

    /**
     * Reloads the language lists of every cached translator after the hidden languages changed.
     * Each reload has its own catch, so one that throws never stops the rest. With no cache store
     * it does nothing.
     */
    public void run(){
        TranslationMode activity = translationMode;
        
        if(activity.cacheStore != null){
            for (Translator item : activity.cacheStore.items) {
                try{
                    item.reloadData();
                }catch (Throwable t) {
                }
            }
        }
    }
}
