/*
 * Runnable that, when run, calls advance(0) on the Stepper it was given.
 */
package unnamed;

final class DeferredStarter implements Runnable {
    final Stepper target;

    DeferredStarter(Stepper stepper) {
        this.target = stepper;
    }

    @Override
    public void run() {
        target.advance(0);
    }
}
