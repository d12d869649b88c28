/*
 * Rename dialog for a class or package under the current tree node. Dots in the input become
 * slashes and surrounding space is trimmed; an empty name or one equal to newName just closes the
 * dialog, and a name already used by a child of the current node shows a message and keeps the
 * dialog open. Otherwise the old and new paths are passed to renamePackage, the editor is marked
 * modified, and the class map and tree are rebuilt from the DEX before the dialog closes.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexEditor;
import bin.mt.plus.BaseActivity;

final class RenameClassTask extends BaseDialog {

    final DexEditor editor;
    final String newName;
    final boolean isDirectory;

    RenameClassTask(DexEditor editor, BaseActivity parentActivity, String newName, boolean isDirectory) {
        super(parentActivity);
        this.editor = editor;
        this.newName = newName;
        this.isDirectory = isDirectory;
    }

    @Override
    protected final void onSubmit() {
        String normalizedPath = getInput().replace('.', '/').trim();
        if (!(normalizedPath.length() == 0 || normalizedPath.equals(newName))) {
            for (String c_name : DexEditor.getCurrentNode(editor).childNames) {
                if (c_name.equals(normalizedPath)) {
                    editor.showMessage(String.format(editor.getString(R.string.string005b), normalizedPath));
                    return;
                }
            }

            String oldName = newName.replace('.', '/');
            if (isDirectory) {
                // Directories get a trailing slash on both names, so the paths passed on name a
                // package and a/ is not confused with ab/.
                normalizedPath = new StringBuilder(normalizedPath).append('/').toString();
                oldName = new StringBuilder(oldName).append('/').toString();
            }
            DexEditor.renamePackage(editor, DexEditor.getCurrentNode(editor).path + oldName, DexEditor.getCurrentNode(editor).path + normalizedPath);
            DexEditor.modified = true;
            // The rename changes descriptors, which are the map's keys, so the map is emptied and
            // refilled from the DEX class list before the tree is rebuilt from its keys.
            DexEditor.getClassMap(editor).clear();
            for (ClassEntry3 target2 : DexEditor.getDexFile(editor).classDefs.items()) {
                String str = target2.type.descriptor.data.value;
                DexEditor.getClassMap(editor).put(str.substring(1, str.length() - 1), target2);
            }
            DexEditor.getClassTree(editor).rebuild(DexEditor.getClassMap(editor).keySet());
            DexEditor.reloadTree(editor);
            dialog.dismiss();
            return;
        }
        dialog.dismiss();
    }
}
