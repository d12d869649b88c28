/*
 * Pairs an ActionHost with a position as a Runnable whose run() does nothing.
 */
package unnamed;

final class PendingRunnable implements Runnable {

    final int position;
    final ActionHost host;

    PendingRunnable(ActionHost host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void run() {
    }
}
