/*
 * Answers modifier queries with the framework's KeyEvent helpers, overriding LegacyKeyMetaHelper.
 */
package unnamed;

import android.view.KeyEvent;

final class ModernMetaStateHandler extends LegacyKeyMetaHelper
{
    /**
     * True only when Shift is the sole modifier held, because metaStateHasModifiers requires
     * exactly the given modifier set.
     */
    @Override
    public final boolean hasModifiers(int metaState)
        {return KeyEvent.metaStateHasModifiers(metaState, KeyEvent.META_SHIFT_ON);}

    @Override
    public final int normalizeMeta(int metaState)
        {return KeyEvent.normalizeMetaState(metaState);}

    @Override
    public final boolean isCtrlKey(KeyEvent event)
        {return event.isCtrlPressed();}

    @Override
    public final boolean hasNoModifierBits(int metaState)
        {return KeyEvent.metaStateHasNoModifiers(metaState);}
}
