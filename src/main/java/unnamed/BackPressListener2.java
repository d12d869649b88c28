package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import bin.emh.mt.pro.R;

// A second back press within two seconds stops the run; the first one only shows a hint.
final class BackPressListener2 implements DialogInterface.OnKeyListener {
	final SearchRunner owner;
	long lastPressTime;
	
	BackPressListener2(SearchRunner owner) {
		this.owner = owner;
		this.lastPressTime = 0L;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK. Any other event returns false.
		if (event.getAction() == 0 && keyCode == 4) {
			// lastPressTime starts at 0, so the first press always falls into the hint branch.
			if (System.currentTimeMillis() - this.lastPressTime < 2000L) {
				// Sets the owner's running flag. The timer is not reset here.
				this.owner.running = true;
			} else {
				this.owner.plus.showToast(R.string.string022c);
				this.lastPressTime = System.currentTimeMillis();
			}
			
			return true;
		} else {
			return false;
		}
	}
}
