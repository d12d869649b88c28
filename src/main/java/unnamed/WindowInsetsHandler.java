/*
 * One callback that receives a view and its insets and returns insets.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsHandler {

    InsetsWrapper applyInsets(View view, InsetsWrapper originalInsets);

}
