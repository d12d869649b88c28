/*
 * Applies a click on the translation editor's buttons to the dialog's current item, then refreshes
 * the translation list so the change shows.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.apk.TranslationMode;

final class EditorClickListener implements DialogInterface.OnClickListener {
   private final TranslationEditorDialog editor;

   EditorClickListener(TranslationEditorDialog editor) {
      this.editor = editor;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      TranslationEditorDialog data = this.editor;
      // -1 is DialogInterface.BUTTON_POSITIVE. Any other button routed here, which is the dialog's
      // neutral button, clears the translation.
      if (which == -1) {
         // When there is no translation yet, confirming text identical to the source text leaves
         // the item untranslated instead of storing a copy of the source.
         if (data.item.translation == null) {
            String value = data.editText.getText().toString();
            if (!value.equals(data.item.text)) {
               data.item.setTranslation(value);
            }
         } else {
            data.item.setTranslation(data.editText.getText().toString());
         }
      } else {
         data.item.setTranslation(null);
      }

      TranslationMode.getAdapter(this.editor.mode).notifyDataSetChanged();
   }
}
