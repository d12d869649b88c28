package unnamed;

import android.view.View;

/**
 * Opens the signing dialog from the neutral button of the clone dialog.
 */
final class ConfirmDialogClickListener2 implements View.OnClickListener {
	/** Instance of parent class. */
	private final SelectableFileList host;

	/**
	 * Creates new listener instance.
	 *
	 * @param host instance of parent class
	 */
	ConfirmDialogClickListener2(final SelectableFileList host) {
		this.host = host;
	}

	@Override
	public final void onClick(final View v) {
		// Uses the parent's own host rather than anything from the clicked view.
		SignDialog.show(host.host);
	}
}
