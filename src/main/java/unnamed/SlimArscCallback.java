/*
 * For a picked resource table file, it overwrites every global string with one fixed literal and
 * keeps only the first configuration of each resource type. It then copies and rebuilds the table
 * and writes it as slim.arsc beside the source, then refreshes the owner's listing. Any exception
 * on the way is reported through showError.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;

final class SlimArscCallback implements FileCallback {
    private final FileActionsTarget dialogHost;
    private final ActivityHelper main;

    SlimArscCallback(FileActionsTarget dialogHost, ActivityHelper main) {
        this.dialogHost = dialogHost;
        this.main = main;
    }

    @Override
    public final void onFileSelected(File file) {
        FileActionsTarget dialogHost = this.dialogHost;
        ActivityHelper main = this.main;

        try {
            ArscTable table = ArscTable.read(new FileInputStream(file));
            Iterator iterator1 = table.globalStrings.getStrings().iterator();

            while (iterator1.hasNext()) {
                PoolString string = (PoolString) iterator1.next();
                string.setValue("MT管理器");
            }

            Iterator packageIterator = table.getPackages().iterator();

            // 每个类型只保留第一个配置
            while (packageIterator.hasNext()) {
                ResourcePackage pkg = (ResourcePackage) packageIterator.next();
                Iterator typeIterator = pkg.getTypes().iterator();

                while (typeIterator.hasNext()) {
                    ResType type = (ResType) typeIterator.next();

                    // Removing from the end keeps index 0; a type with zero or one configuration
                    // is left untouched.
                    while (type.configs.size() > 1) {
                        type.removeConfig(type.configs.size() - 1);
                    }
                }
            }

            // The copy, not the edited original, is rebuilt and then written.
            ArscTable slim = ArscTable.copyOf(table);
            DataWriter writer = new DataWriter();
            slim.rebuild();
            slim.write(writer);
            // An existing slim.arsc in the same directory is overwritten.
            FileOutputStream stream = new FileOutputStream(new File(file.getParent(), "slim.arsc"));
            writer.writeTo(stream);
            stream.flush();
            stream.close();
            // The listing is refreshed only after a successful write, so the new file shows up.
            dialogHost.getOwner().refresh();
        } catch (Exception e) {
            main.showError(e);
        }

    }
}
