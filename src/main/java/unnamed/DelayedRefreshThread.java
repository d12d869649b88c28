/*
 * Runs one delayed refresh on its own thread. It waits a second, then has the observed list load
 * items past the visible range. If the wait is interrupted, the interruption is logged and the
 * refresh still runs.
 */
package unnamed;

final class DelayedRefreshThread extends Thread
{
    final ListChangeObserver observer;
    
    DelayedRefreshThread(ListChangeObserver observer)
        {this.observer = observer;}

    @Override
    public final void run()
    {
        try
        {sleep(1000);}
        catch (InterruptedException e)
        {ErrorLogger.log(e);}

        SelectableFileList list = observer.list;
        list.notifyVisibleItems();
    }
}
