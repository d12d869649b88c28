/*
 * Dialog key listener that consumes the back key and lets every other key pass to the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	    return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
