/*
 * Pre-Honeycomb modifier checks done by bit arithmetic on the meta state. normalizeMeta sets the
 * generic Shift or Alt bit when a side-specific one is set, then masks with 0xf7. Both checks test
 * the normalized value.
 */
package unnamed;

import android.view.KeyEvent;

class LegacyKeyMetaHelper extends Object implements KeyHandler
{
	/**
	 * Clears first|second when mask holds META_SHIFT_ON, and clears mask when first|second hold
	 * it. Throws when both hold it; otherwise state is returned unchanged.
	 */
	private static int combineMetaMask(int state, int mask, int first, int second)
	{
		final int maskModifiers =  first | second;
		final boolean isOnMask = (KeyEvent.META_SHIFT_ON & mask) != 0;
		final boolean isOnModifiers =  (KeyEvent.META_SHIFT_ON & maskModifiers) != 0;
		if (isOnMask)
		{
			if (isOnModifiers)
				throw new IllegalArgumentException("bad arguments");
			return state & ~maskModifiers;
		}
		else if (isOnModifiers)
			return state & ~mask;
		else
			return state;
	}

	@Override
	public boolean hasModifiers(int metaState)
	{
		// True when only META_SHIFT_ON remains. Left Shift 0x41 normalizes to 0x41, loses 0x40 and
		// gives 0x01, so it matches. Shift with left Alt, 0x53, becomes 0x13 and fails.
		return combineMetaMask(combineMetaMask(normalizeMeta(metaState) & 0xf7, KeyEvent.META_SHIFT_ON, KeyEvent.META_SHIFT_LEFT_ON,
											   KeyEvent.META_SHIFT_RIGHT_ON), KeyEvent.META_ALT_ON,
							   KeyEvent.META_ALT_LEFT_ON, KeyEvent.META_ALT_RIGHT_ON) == KeyEvent.META_SHIFT_ON;
	}

	public int normalizeMeta(int state)
	{
		if ((state & (KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON)) != 0)
			state |= KeyEvent.META_ALT_ON;
		if ((state & (KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON)) != 0)
			state |= KeyEvent.META_SHIFT_ON;
		// 0xf7 keeps the low byte except bit 0x08.
		return state & 0xf7;
	}

	@Override
	public boolean isCtrlKey(KeyEvent e)
	{
		// This helper never reports a Ctrl key.
		return false;
	}

	@Override
	public boolean hasNoModifierBits(int state)
	{
		// State 0 gives true. 0x40 normalizes to 0x41 and gives false. Bit 0x08 alone is masked
		// off, so it counts as no modifier.
		return (normalizeMeta(state) & 0xf7) == 0;
	}
}
