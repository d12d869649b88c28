/*
 * Background job that loads a resource table and writes each package's string pool and every entry
 * value into one buffer. It passes that buffer through ByteCodec.transform, then reads the result
 * back into the same structures. The write pass and the read pass walk packages, types and entries
 * in the same order, so the n-th value read lands on the entry that wrote the n-th value. On
 * success the table is handed to ArscFloatWindowService through a static field and the service is
 * started; a progress indicator covers the whole run.
 */
package unnamed;

import android.content.Intent;

import bin.mt.plus.ArscFloatWindowService;
import bin.mt.plus.Main;

import java.io.File;
import java.util.Iterator;

final class ArscSlimTask extends BackgroundTask2 {
   final ActivityHelper main;
    /**
     * Set in doInBackground and read in onSuccess, so it holds a value only after the background
     * part has run.
     */
    ArscFile arsc;
    final File file;

    ArscSlimTask(ActivityHelper main, File file) {
        super();
        this.main = main;
        this.file = file;
    }

    @Override
    protected final void doInBackground() {
        arsc = new ArscFile(this.file);
        DataWriter writer = new DataWriter();
        ArscPackage[] packages = arsc.packages;
        int count = packages.length;

        for (int i = 0; i < count; ++i) {
            ArscPackage pkg = packages[i];
            pkg.stringPool.write(writer);
            Iterator typeIterator = pkg.getTypes().iterator();

            while (typeIterator.hasNext()) {
                ResourceType type = (ResourceType) typeIterator.next();
                Iterator entryIterator = type.getEntries().iterator();

                while (entryIterator.hasNext()) {
                    ArscEntry entry = (ArscEntry) entryIterator.next();
                    // Each entry contributes a false flag followed by its value; the read pass
                    // below depends on this exact layout.
                    writer.writeBoolean(false);
                    writer.writeValue(entry.value);
                }
            }
        }

        // 处理写出的数据，再按相同顺序读回各条目
        byte[] processed = ByteCodec.transform(writer.toByteArray());
        // This pass must mirror the write pass exactly; adding, skipping or reordering an entry in
        // either loop shifts every later value onto the wrong entry.
        ArscFile source = arsc;
        BinaryReader reader = new StateReader(processed);
        ArscPackage[] sourcePackages = source.packages;
        int sourceCount = sourcePackages.length;

        for (int i = 0; i < sourceCount; ++i) {
            ArscPackage pkg = sourcePackages[i];
            pkg.stringPool.read(reader);
            Iterator typeIterator = pkg.getTypes().iterator();

            while (typeIterator.hasNext()) {
                ResourceType type = (ResourceType) typeIterator.next();
                Iterator entryIterator = type.getEntries().iterator();

                while (entryIterator.hasNext()) {
                    ArscEntry entry = (ArscEntry) entryIterator.next();
                    // The value read back goes into resolvedValue, so entry.value keeps what was
                    // loaded from the file.
                    entry.resolvedValue = reader.readValue();
                }
            }
        }

    }

    @Override
    protected final void onPreExecute() {
        showProgress(main.main);
    }

    @Override
    protected final void onError(Exception e) {
        ErrorLogger.log(e);
        main.showError(e);
    }

    @Override
    protected final void onSuccess() {
        // The resolver travels through a static field, not through the intent, and it is assigned
        // before startService is called.
        ArscFloatWindowService.pendingService = new ResourceNameResolver(arsc);
        ActivityHelper helper = main;
        Main activity = helper.main;
        Intent intent = new Intent(activity, ArscFloatWindowService.class);
        intent.putExtra("init", true);
        activity.startService(intent);
    }

    @Override
    protected final void onFinish() {
        dismissProgress();
    }
}
