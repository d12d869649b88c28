package unnamed;

/**
 * Runnable that, when run, puts the text given at construction into the holder's title.
 */
public final class SetTextTask implements Runnable {
	private final ProgressDialogHelper holder;
	private final String text;

	public SetTextTask(ProgressDialogHelper holder, String text) {
		this.holder = holder;
		this.text = text;
	}

	@Override
	public void run() {
		this.holder.title.setText(this.text);
	}
}
