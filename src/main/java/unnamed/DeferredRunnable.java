/*
 * Captures an ActionHost and a boolean as a Runnable; run reads neither field.
 */
package unnamed;

final class DeferredRunnable implements Runnable {
    final ActionHost outer;
    final boolean flag;

    DeferredRunnable(ActionHost outer, boolean z) {
        this.outer = outer;
        this.flag = z;
    }

    @Override
    public final void run() {
        // Intentionally does nothing.
    }
}
