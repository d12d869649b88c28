/*
 * Lets a waiting thread ask the user for a three-way choice. show posts ChoiceDialogTask and polls
 * busy every 200 ms until a dialog button clears it. After that, choice, cancelled and confirmed
 * hold the answer.
 */
package unnamed;

import bin.mt.plus.Main;

public final class TransferPolicy {
    final ActivityHelper owner;
    public boolean confirmed;
    volatile boolean busy;
    boolean cancelled = false;
    final boolean cancelable;
    public int choice = 0;

    public TransferPolicy(ActivityHelper owner) {
        this(owner, false);
    }

    public TransferPolicy(ActivityHelper owner, boolean cancelable) {
        this.owner = owner;
        this.cancelable = cancelable;
    }

    public final void show(String title) {
        busy = true;
        Main.postToUi(new ChoiceDialogTask(this, title));
        while (busy) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public final boolean isCancelled() {
        return !cancelled;
    }
}
