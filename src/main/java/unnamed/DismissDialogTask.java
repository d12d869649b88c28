/*
 * Runnable that dismisses the holder's dialog and logs any throwable instead of propagating it.
 */
package unnamed;

final class DismissDialogTask implements Runnable {
	private final ProgressDialogHelper holder;

	DismissDialogTask(ProgressDialogHelper holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		try {
			this.holder.dialog.dismiss();
		} catch (Throwable t) {
			ErrorLogger.log(t);
		}
	}
}
