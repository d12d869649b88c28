/*
 * Intercepts back key presses on a dialog: a first press shows a hint toast and records its time,
 * and a second press within two seconds sets the owner's exitConfirmed flag.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import bin.emh.mt.pro.R;

final class BackKeyListener2 implements DialogInterface.OnKeyListener {
	private final BackPressExitHandler owner;
	
	BackKeyListener2(BackPressExitHandler owner){
		this.owner = owner;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
		BackPressExitHandler owner = this.owner;
		if(owner.exitConfirmed == false && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
			// a second back press within two seconds confirms, otherwise show a hint
			if(System.currentTimeMillis() - owner.lastBackPressTime < 2000L){
				owner.exitConfirmed = true;
			}else{
				owner.activity.showToast(R.string.string022c);
				owner.lastBackPressTime = System.currentTimeMillis();
			}
			// Consuming the press keeps default dialog handling out; other keys, key-up events and
			// presses after confirmation return false and pass through.
			return true;
		}else{
			return false;
		}
	}
}
