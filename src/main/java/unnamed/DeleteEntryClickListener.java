/*
 * A dialog handler that removes one class, or in recursive mode every class under a package
 * prefix, from the open dex file. It then marks the editor as modified, rebuilds the editor's
 * class map from the classes that remain, and refreshes the class tree and the list so they match
 * the new contents.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.apk.DexEditor;

import java.util.Map;

final class DeleteEntryClickListener implements DialogInterface.OnClickListener {

    private final DexEditor editor;
	
    private final boolean recursive;
    private final String className;
	
    DeleteEntryClickListener(DexEditor editor, boolean recursive, String className) {
        this.editor = editor;
        this.recursive = recursive;
        this.className = className;
	}
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

        DexEditor editor = this.editor;
		
        boolean recursive = this.recursive;
        String className = this.className;
		
        if (recursive) {
            // Dotted names become slash paths under the current location prefix. The trailing
            // slash keeps package a/b from also matching a/bc.
            String prefix = editor.location.prefix + className.replace('.', '/') + "/";
            for (Map.Entry<String, ClassDefItem> entry : editor.classMap.entrySet()) {
                if (entry.getKey().startsWith(prefix)) {
                    editor.dexFile.classes.getItems().remove(entry.getValue());
				}
			}
            
        } else {
            String name = editor.location.prefix + className.replace('.', '/');
            editor.dexFile.classes.getItems().remove(editor.classMap.get(name));
		}
		
        DexEditor.modified = true;
        // The map is cleared and rebuilt rather than patched, so the entries of all removed
        // classes drop out together.
        editor.classMap.clear();
        
        // Rebuild the map from the remaining classes, keyed by descriptor without 'L' and ';'
        for (ClassDefItem entry: editor.dexFile.classes.getItems()) {
            String key = entry.classType.typeId.stringId.value;
            // For example, a descriptor of the form Lcom/a/B; becomes com/a/B.
            key = key.substring(1, key.length() - 1);
            editor.classMap.put(key, entry);
		}
        
        // The tree is updated only after the map is rebuilt, because it takes the map's current
        // keys.
        editor.classTree.update(editor.classMap.keySet());
        editor.refreshList();
	}
}
