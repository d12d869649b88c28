/*
 * When the hide animation ends, sets the editor's bottom bar to GONE and calls
 * HexEditor.clearAnimator on the editor.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import bin.mt.hex.HexEditor;

public final class HideAnimListener extends AnimatorListenerAdapter
{
	final HexEditor editor;
	
	public HideAnimListener(HexEditor editor)
	{
		this.editor = editor;
	}
	
	@Override
    public final void onAnimationEnd(Animator animation)
    {
		HexEditor.getBottomBar(editor).setVisibility(View.GONE);
        HexEditor.clearAnimator(editor);
    }
}
