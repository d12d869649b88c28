/*
 * Task that PreferenceGroupAdapter.scheduleRebuild posts; running it rebuilds the adapter's
 * flattened preference list.
 */
package unnamed;

final class RefreshRunnable2 implements Runnable {

	final PreferenceGroupAdapter owner;

	RefreshRunnable2(PreferenceGroupAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.rebuild();
	}
}
