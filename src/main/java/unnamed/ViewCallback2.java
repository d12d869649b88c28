/*
 * Declares access to a ViewHelper and binding to a given View.
 */
package unnamed;

import android.view.View;

interface ViewCallback2 {
  ViewHelper getViewInfo();
  void bind(View v);
}
