/*
 * Lets at most one notifyVisibleItems pass run at a time for a list. The running flag is checked
 * and set under the list's monitor, so a caller arriving mid-pass returns at once instead of
 * waiting. The flag is reset in finally, so an exception in the pass does not block later
 * refreshes.
 */
package unnamed;

final class GuardedRefresher implements Runnable
{
    final SelectableFileList owner;
    volatile boolean running;
    
    GuardedRefresher(SelectableFileList owner)
    {
        this.owner = owner;
        running = false;
    }

    @Override
    public final void run()
    {
        synchronized (owner)
        {
            if (running)
                return;
            running = true;
        }
        try
        {owner.notifyVisibleItems();}
        finally
        {running = false;}
    }
}
