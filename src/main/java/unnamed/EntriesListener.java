/*
 * Callback that receives the current smali method and field lists whenever they change.
 */
package unnamed;

import java.util.List;

public interface EntriesListener {

    void onEntriesUpdated(List<SmaliMethod> methodList, List<SmaliField> fieldList);
}
