/*
 * Dialog button handler that starts a DexExtractTask for the chosen file. Which button was pressed
 * is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

public final class ExtractClickListener implements DialogInterface.OnClickListener {
	private final SelectableFileList context;
	private final File source;

	public ExtractClickListener(SelectableFileList context, File source) {
		this.context = context;
		this.source = source;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new DexExtractTask(context, source).execute();
	}
}
