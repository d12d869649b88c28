/*
 * Operations a file action source offers: owning list, close, pick a file, open with an activity.
 */
package unnamed;

import android.app.Activity;

public interface FileActionsTarget {
    SelectableFileList getOwner();
    void close();
    void pickFile(FileCallback cb);
    void openWith(Class<? extends Activity> cls);
}
