/*
 * Keeps SpinnerPairPage's static sourceKey and targetKey in step with the page's two spinners,
 * telling the spinners apart by comparing the parent view against each one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener {
   final SpinnerPairPage page;

   LanguageSpinnerListener(SpinnerPairPage page) {
      this.page = page;
   }

   @Override
   public final void onItemSelected(AdapterView<?> parent, View spinner, int position, long id) {
      if (parent == this.page.sourceSpinner) {
         // Stores the entry at that position in the store's sourceNames list. A position past the
         // end of that list stores null.
         if (position < this.page.store.sourceNames.size()) {
            SpinnerPairPage.sourceKey = this.page.store.sourceNames.get(position);
         } else {
            SpinnerPairPage.sourceKey = null;
         }
      } else if (parent == this.page.targetSpinner) {
         if (position < this.page.store.targetNames.size()) {
            SpinnerPairPage.targetKey = this.page.store.targetNames.get(position);
         } else {
            SpinnerPairPage.targetKey = null;
         }
      }

   }

   @Override
   public final void onNothingSelected(AdapterView<?> parent) {
      // Clears only the key of the spinner whose selection went away.
      if (parent == this.page.sourceSpinner) {
         SpinnerPairPage.sourceKey = null;
      } else if (parent == this.page.targetSpinner) {
         SpinnerPairPage.targetKey = null;
      }

   }
}
