/*
 * Restarts the owner scheduler only when its renderer reports ready; otherwise the task does
 * nothing.
 */
package unnamed;

final class RestartTask extends ExecutorTask {
    final FrameScheduler owner;

    RestartTask(FrameScheduler owner, FrameScheduler host) {
        super(host);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        if (owner.renderer.isReady()) {
            owner.start();
        }
    }
}
