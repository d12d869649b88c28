/*
 * Holds the one shared single-thread scheduler, created when this class is first used.
 */
package unnamed;

final class ExecutorHolder {
    static final SingleThreadScheduler instance = new SingleThreadScheduler((byte) 0);
}
