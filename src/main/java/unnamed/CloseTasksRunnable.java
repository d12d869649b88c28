package unnamed;

import bin.mt.apk.TranslationMode;

public final class CloseTasksRunnable implements Runnable {
    private final TranslationMode translationMode;

    public CloseTasksRunnable(TranslationMode mode) {
        translationMode = mode;
    }

    /**
     * Cancels every cached item. Each cancel has its own catch, so one that throws never stops the
     * rest. With no cache store it does nothing.
     */
    public void run(){
        TranslationMode activity = translationMode;
        
        if(activity.cacheStore != null){
            for (TranslationItem item : activity.cacheStore.items) {
                try{
                    item.cancel();
                }catch (Throwable t) {
                }
            }
        }
    }
}
