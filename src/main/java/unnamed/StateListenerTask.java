package unnamed;

/**
 * Wraps StateListener.onStart as a Runnable so it can be posted; ScrollUpdater does the same for
 * onEnd.
 */
final class StateListenerTask implements Runnable {
    private final StateListener target;

    private StateListenerTask(StateListener target) {
        this.target = target;
    }

    static Runnable create(StateListener listener) {
        return new StateListenerTask(listener);
    }

    @Override
    public final void run() {
        target.onStart();
    }
}
