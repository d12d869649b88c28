/*
 * Copies the activity's translated items into selectedEntry, one item per isBusy call. Whether an
 * existing entry with a different value is kept or replaced depends on replaceAll and mergeAll,
 * and otherwise on the outcome of a comparison shown on the UI thread.
 */
package unnamed;

import bin.mt.apk.TranslationMode;
import bin.mt.plus.BaseActivity;

/**
 * 逐个替换词条任务
 */
public final class EntryImportTask extends TranslationDialog {
    final TranslationMode activity;
    /**
     * 当前条目下标
     */
    int index = 0;

    EntryImportTask(TranslationMode activity, BaseActivity context){
        super(context);
        this.activity = activity;
    }

    /**
     * Returns false once no items remain. Items lacking text or a translation are skipped but
     * still use up an index.
     */
    @Override
    public boolean isBusy(){
        if(index >= TranslationMode.getItems(activity).size()){
            return false;
        }
        TranslationItem2 item = (TranslationItem2)TranslationMode.getItems(activity).get(index++);
        if(item.text != null && item.translation != null){
            String original = item.text;
            String translated = item.translation;
            if(replaceAll || !selectedEntry.entriesByKey.containsKey(original)){
                //替换
                selectedEntry.put(original, translated);
            }else if(!mergeAll){
                //显示当前选中条目的对比
                final StringPair sp = selectedEntry.entriesByKey.get(original);
                String translation = sp.value;
                if(!translated.equals(translation)){
                    dirty = true;
                    //弹出对话框确认是否替换
                    activity.runOnUiThread(new ShowDiffRunnable(this, sp, translated));
                    // Waits, polling every 200 ms and ignoring interrupts, until code outside this
                    // method clears dirty; appendMode is read only after that.
                    while(dirty){
                        try{
                            Thread.sleep(200);
                        }catch(InterruptedException ignored){
                        }
                    }
                    //替换
                    if(!appendMode){
                        selectedEntry.put(original, translated);
                    }
                }
            }
        }
        return index < TranslationMode.getItems(activity).size();
    }
}
