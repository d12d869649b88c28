/*
 * List row for one class entry. A tap opens the class in the editor. A long press compares the
 * class's original smali text with its modified text, or shows a message when the class is not
 * both modified and present in the project's classes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;
import bin.mt.plus.TextComparator;

public final class ClassItemViewHolder extends ViewHolderBase3 implements View.OnClickListener, View.OnLongClickListener {
    ClassEntry4 item;
    TextView titleView;

    public ClassItemViewHolder(View view, TagListHolder tagListHolder, Bitmap bitmap) {
        super(view, tagListHolder);
        FileListConfig.applySelectorBackground(view);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        // Keeps the title view for later binding; the icon bitmap is set once here.
        this.titleView = (TextView) view.findViewById(R.id.id0185);
        ((ImageView) view.findViewById(R.id.id0097)).setImageBitmap(bitmap);
    }

    @Override
    public final void onClick(View view) {
        this.listHolder.editor.openClass(this.item);
    }

    @Override
    public final boolean onLongClick(View view) {
        DexEditorPlus dexEditorPlus = this.listHolder.editor;
        ClassEntry4 classEntry4 = this.item;
        DexProject project = dexEditorPlus.project;
        String name = classEntry4.internalName;
        // Both maps must hold the name; otherwise there is nothing to compare and only a message
        // is shown.
        if (project.modifiedClasses.get(name) != null && project.classes.get(name) != null) {
            try {
                String readModifiedSmali = dexEditorPlus.project.readModifiedSmali(classEntry4.internalName);
                DexProject dexProject = dexEditorPlus.project;
                String str = classEntry4.internalName;
                DexClass dexClass = dexProject.classes.get(str);
                if (dexClass != null) {
                    // The original text is built by Dumper at most once per name and kept in the
                    // project cache, so later comparisons reuse it.
                    String originalSmali = dexProject.cache.get(str);
                    if (originalSmali == null) {
                        StringBuilder sb = new StringBuilder();
                        // In multi-dex projects the text starts with a header naming the source
                        // dex file.
                        if (dexProject.multiDex) {
                            sb.append("# ");
                            sb.append(dexClass.reader.name);
                            sb.append(".dex\n\n");
                        }
                        Dumper.dump(sb, dexClass, dexProject.options);
                        originalSmali = sb.toString();
                        dexProject.cache.put(str, originalSmali);
                    }
                    TextComparator.showTextComparison(dexEditorPlus, dexEditorPlus.getString(R.string.string006e), originalSmali, readModifiedSmali);
                    return true;
                }
                // Thrown into the catch below so this case is logged and shown like any other
                // failure.
                throw new Exception("Original class " + str + " not found");
            } catch (Exception e) {
                ErrorLogger.log(e);
                dexEditorPlus.showError(e, false);
            }
        } else {
            dexEditorPlus.showMessage(R.string.string0051);
        }
        // Every path returns true, so the long press is always reported as handled.
        return true;
    }
}
