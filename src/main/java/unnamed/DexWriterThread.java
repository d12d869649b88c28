/*
 * Runs on its own thread to save the dex being translated. It first gives every repeated string
 * entry a new unique value, then serializes the dex into a byte buffer, fixes its checksum and
 * signature, backs up the target file and overwrites it. On success it hands the callback to the
 * UI thread and clears the changed flag. Any Throwable shows an error instead and leaves the flag
 * as it was. The progress dialog is dismissed and the stream closed on both paths.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexTranslationMode;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Random;

final class DexWriterThread extends Thread {
    final Runnable callback;
    final DexWriteHandler handler;
    final LoadingDialog progress;

    DexWriterThread(DexWriteHandler l, Runnable c, LoadingDialog dialog){
        handler = l;
        callback = c;
        progress = dialog;
    }

    @Override
    public void run(){
        OutputStream os = null;
        try{
            final DexStringCollector collector = handler.task.collector;
            //收集重复的StringID
            final StringRef[] strings = collector.collectStringRefs();
            // The first StringRef seen for each value stays in stringMap; each later one with the
            // same value is mapped in duplicates to that first one.
            HashMap<String, StringRef> stringMap = new HashMap<>(strings.length);
            ArrayMap2<StringRef, StringRef> duplicates = new ArrayMap2<>();
            for(StringRef s : strings){
                String key = s.entry.value;
                if(stringMap.containsKey(key)){
                    duplicates.put(s, stringMap.get(key));
                }else{
                    stringMap.put(key, s);
                }
            }
            if(duplicates.size() > 0){
                //收集代码内所有重复的字符串
                for(ClassEntry3 classEntry : DexTranslationMode.getTranslation(collector.mode).classSection.getItems()){
                    ClassData classData = classEntry.classData;
                    if(classData != null){
                        MethodEntry[] methods = classData.directMethods;
                        for(MethodEntry m : methods){
                            DexStringCollector.collectStrings(m, duplicates);
                        }
                        methods = classData.virtualMethods;
                        for(MethodEntry m : methods){
                            DexStringCollector.collectStrings(m, duplicates);
                        }
                    }
                }
                Random random = new Random();
                //更换重复的StringID
                for(StringRef sr : duplicates.keySet()){
                    // The new value is a fixed prefix plus a number from 0 to 99; if that is
                    // taken, more random digits are appended, e.g. ':42' becomes ':4217'. Putting
                    // it into stringMap with a null value reserves it, so no two duplicates get
                    // the same value.
                    String newKey = "bin.mt.plus:" + random.nextInt(100);
                    while(stringMap.containsKey(newKey)){
                        newKey += String.valueOf(random.nextInt(100));
                    }
                    stringMap.put(newKey, null);
                    sr.setValue(newKey);
                }
            }
            //写入
            DexTranslationMode.getTranslation(handler.task.collector.mode).prepareWrite();
            byte[] bytes = new byte[DexTranslationMode.getTranslation(handler.task.collector.mode).fileSize];
            DexOutput slice = new DexOutput(bytes);
            DexTranslationMode.getTranslation(handler.task.collector.mode).writeTo(slice);
            //修复校验码
            DexFile.fixChecksum(bytes);
            DexFile.fixSignature(bytes);
            //备份并写回文件
            FileUtils3.createBackup(DexTranslationMode.getDataUri(handler.task.collector.mode));
            os = StorageAccess.openOutputStreamForUri(DexTranslationMode.getDataUri(handler.task.collector.mode));
            os.write(bytes);
            os.flush();
            //切换至主线程处理
            handler.task.translationMode.runOnUiThread(callback);
            DexTranslationMode.setTranslationFlag(handler.task.collector.mode, false);
        }catch(Throwable e){
            handler.task.translationMode.showError(R.string.string00b1, e.getMessage(), false);
        }finally{
            progress.dismiss();
            IoUtils.close(os);
        }
    }
}
