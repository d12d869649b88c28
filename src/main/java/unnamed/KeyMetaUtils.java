/*
 * Static key-modifier checks that delegate to one KeyHandler, chosen when the class loads:
 * ModernMetaStateHandler from Honeycomb on, LegacyKeyMetaHelper before that. Each method passes
 * the event's meta state, or the whole event, to that helper.
 */
package unnamed;

import android.os.Build;
import android.view.KeyEvent;

public final class KeyMetaUtils
{
	static KeyHandler helper;

	static
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			helper = new ModernMetaStateHandler();
		else
			helper = new LegacyKeyMetaHelper();
	}

	/**
	 * 无任何修饰键按下时
	 */
	public static boolean hasNoModifiers(KeyEvent event)
	{
		return helper.hasNoModifierBits(event.getMetaState());
	}

	/**
	 * 仅按下Shift键时
	 */
	public static boolean isShiftPressed(KeyEvent event)
	{
		// Delegates to hasModifiers, so the result depends on that helper's Shift-only test.
		return helper.hasModifiers(event.getMetaState());
	}

	public static boolean consumesKeyEvent(KeyEvent event)
	{
		return helper.isCtrlKey(event);
	}
}
