/*
 * Stores the index of each tapped item of the single-choice dialog in the owner's selectedIndex,
 * so the owner keeps the last tap.
 */
package unnamed;

import android.content.DialogInterface;

final class SingleChoiceListener implements DialogInterface.OnClickListener
{
    private final XmlAttributeActions owner;

    SingleChoiceListener(XmlAttributeActions owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        owner.selectedIndex = which;
    }
}
