/*
 * Handles the buttons of a multi-choice dialog. The positive button copies each checked item from
 * the ItemList into the editor's current spec, and any other button passes names and items to
 * ListSaver.save.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.arsc.ArscEditor;

import java.util.ArrayList;

final class SaveChoiceListener
implements DialogInterface.OnClickListener {
  private final ArscEditor editor;
  private final boolean[] checked;
  private final ItemList list;
  private final String[] names;
  private final ArrayList items;

  SaveChoiceListener(ArscEditor editor, boolean[] checked, ItemList list, String[] names, ArrayList items) {
    this.editor = editor;
    this.checked = checked;
    this.list = list;
    this.names = names;
    this.items = items;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    ArscEditor editor = this.editor;
    boolean[] checked = this.checked;
    ItemList list = this.list;
    String[] names = this.names;
    ArrayList<ResourceConfig> items = this.items;
    // -1 is DialogInterface.BUTTON_POSITIVE.
    if (which == -1) {
      // The row count before copying is used afterwards to scroll to the first added entry; with
      // 10 rows and two copies, the list jumps to row 10.
      int size = editor.visibleEntries.size();
      boolean changed = false;
      for (int i = 0; i < checked.length; ++i) {
        if (checked[i]) {
          // checked is indexed in step with list.items.
          ResourceConfig entry = list.items.get(i);
          try {
            ResourceConfig newEntry = editor.currentSpec.createEntry(entry.getKey());
            newEntry.copyFrom(entry);
            editor.visibleEntries.add(newEntry);
            changed = true;
          } catch (Exception e) {
            editor.showError(e, false);
            // Entries copied before the failure stay in the list, so it still needs refreshing;
            // the remaining checked items are skipped.
            changed = true;
            break;
          }
        }
      }
      if (changed) {
        editor.hasUnsavedChanges = true;
        editor.adapter.notifyDataSetChanged();
        editor.listView.setSelection(size);
      }
    } else {
      ListSaver.save(editor, names, items);
    }
  }
}
