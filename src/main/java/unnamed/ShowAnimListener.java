/*
 * When the show animation ends, makes the editor's tool panel VISIBLE and calls
 * HexEditor.clearAnimator on the editor.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import bin.mt.hex.HexEditor;

public final class ShowAnimListener extends AnimatorListenerAdapter
{
	final HexEditor editor;
	
	public ShowAnimListener(HexEditor editor)
	{
		this.editor = editor;
	}
	
	@Override
    public final void onAnimationEnd(Animator animation)
    {
		HexEditor.getToolPanel(editor).setVisibility(View.VISIBLE);
        HexEditor.clearAnimator(editor);
    }
}
