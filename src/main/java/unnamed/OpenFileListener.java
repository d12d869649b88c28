/*
 * Handles a dialog click by asking MountPoints to switch the mount point to the opposite writable
 * mode. If that succeeds, it runs a HexSaveTask for the point's path with the reverse flag;
 * otherwise it shows message resource string00be.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;
import bin.mt.hex.HexEditor;

public final class OpenFileListener implements DialogInterface.OnClickListener
{
	private final boolean reverse;
	
	private final MountPoint value;
	private final HexEditor editor;
	
	public OpenFileListener(HexEditor editor, MountPoint value, boolean reverse)
	{
		this.editor = editor;
		this.value = value;
		this.reverse = reverse;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		final HexEditor editor = this.editor;
		final MountPoint point = value;
		final boolean reverse = this.reverse;
		// Requests the inverse of the current state; a point whose writable flag is false is asked
		// to become writable.
		if (MountPoints.setMountMode(point, !point.writable))
			new HexSaveTask(editor, reverse, point.path).execute();
		else 
			editor.showMessage(R.string.string00be);
	}
}
