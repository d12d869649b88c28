/*
 * Holds two volatile counters, both zero at construction, and a fixed limit.
 */
package unnamed;

final class SyncCounter {
	volatile int current;
	volatile int pending;
	final int limit;

	private SyncCounter(int limit) {
		super();
		this.current = 0;
		this.pending = 0;
		this.limit = limit;
	}
}
