/*
 * Overlay for API level 14 and above that forwards each view added or removed to the overlay
 * inherited from ViewOverlayImpl.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(14)
final class ViewGroupOverlayApi14 extends ViewOverlayImpl {

   ViewGroupOverlayApi14(Context context, ViewGroup hostView, View container) {
      super(context, hostView, container);
   }

   public void add(View view) {
      overlay.add(view);
   }

   public void remove(View view) {
      overlay.remove(view);
   }
}
