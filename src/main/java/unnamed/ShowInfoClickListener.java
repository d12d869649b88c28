/*
 * Passes the bound class entry's descriptor and string02b6 to editor.showInfo; which button was
 * pressed is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexEditor;

public final class ShowInfoClickListener implements DialogInterface.OnClickListener
{
	private final DexEditor editor;
	private final ClassEntry3 info;

	public ShowInfoClickListener(DexEditor editor, ClassEntry3 info)
	{
		this.editor = editor;
		this.info = info;
	}

	@Override
	public final void onClick(DialogInterface p1, int p2)
	{
		this.editor.showInfo(this.info.classType.descriptor.data.value, R.string.string02b6);
	}
}
