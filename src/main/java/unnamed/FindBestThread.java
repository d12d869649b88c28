/*
 * Runs off the UI thread to find the widest line of a WrapLayout, remeasuring each line and
 * storing the index of the widest in selectedLine. The scan stops early once the owner sets
 * waitingForPaint. It then clears paintLocked and the text's busy flag and posts the callback's
 * onEnd to the view.
 */
package unnamed;

import android.graphics.Paint;

final class FindBestThread extends Thread
{
    final WrapLayout owner;
    final StateListener callback;

    FindBestThread(WrapLayout owner,StateListener callback)
    {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public final void run()
    {
        EditableText text = owner.text;
        Paint p = owner.style.textPaint;
        // An index past the end of the line list, for example after lines were removed, falls back
        // to 0.
        if (owner.selectedLine >= owner.lines.size())
            owner.selectedLine = 0;
        float width = owner.lines.get(owner.selectedLine).measureWidth(text, p);
        for (int i = 0; i < owner.lines.size(); i++)
        {
            if (i != owner.selectedLine)
            {
                float w = owner.lines.get(i).measureWidth(text, p);
                if (width < w)
                {
                    owner.selectedLine = i;
                    width = w;
                }
                if (owner.waitingForPaint)
                    break;
            }
        }
        // The flags are cleared even after cancellation, and the callback's onEnd is posted to the
        // owner's view.
        owner.paintLocked = false;
        owner.text.busy = false;
        if (callback != null)
            owner.editView.post(callback::onEnd);
    }
}
