/*
 * Dialog click handler that starts an ExtractTask4 for its SearchTask3 with a new TransferPolicy
 * on the page host, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class SearchListener implements DialogInterface.OnClickListener {
	private final SearchTask3 task;

	public SearchListener(SearchTask3 task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SearchTask3 searchTask = task;
		TransferPolicy policy = new TransferPolicy(searchTask.pageRoot.host);
		new ExtractTask4(searchTask, policy).execute();
	}
}
