/*
 * Turns ProgressListener calls into updates on the owning ProcessTask's progress dialog, and
 * reports failure by reading the task's failed flag.
 */
package unnamed;

import bin.emh.mt.pro.R;

final class ProgressReporter3 implements ProgressListener {
	final ProcessTask owner;
	
	ProgressReporter3(ProcessTask owner) {
		this.owner = owner;
	}
	
	public final boolean hasError() {
		return this.owner.failed;
	}
	
	public final void reportFailure() {
		this.owner.progressDialog.setMessageResAsync(R.string.string010c);
	}
	
	public final void reportProgress(int progress) {
		this.owner.progressDialog.setProgress(progress);
	}
	
	public final void reportStep(int current, int total, String name) {
		ProgressDialogHelper helper = this.owner.progressDialog;
		// For example, name "x" with current 2 and total 5 gives the title "x (2/5)".
		String title = String.format("%s (%d/%d)", new Object[]{name, Integer.valueOf(current), Integer.valueOf(total)});
		// The title is posted to the activity's UI thread, and then the bar is reset to 0 for the
		// new step.
		helper.activity.runOnUiThread(new SetTextTask(helper, title));
		this.owner.progressDialog.setProgress(0);
		this.owner.progressDialog.setMessageResAsync(R.string.string0073);
	}
}
