/*
 * Draws the owner renderer's frame at the given index and current frame time, then sends message
 * -1 with time 0 to the host's handler, so it is delivered at once.
 */
package unnamed;

final class FrameDrawTask extends ExecutorTask {
    final FrameScheduler owner;
    final int index;

    FrameDrawTask(FrameScheduler owner, FrameScheduler host, int index) {
        super(host);
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void execute() {
        owner.renderer.drawFrame(index, owner.frameTime);
        host.messageHandler.sendEmptyMessageAtTime(-1, 0L);
    }
}
