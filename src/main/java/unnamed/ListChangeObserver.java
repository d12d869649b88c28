/*
 * Starts a new DelayedRefreshThread on every data change the adapter reports, so each change
 * schedules its own delayed load for the observed list.
 */
package unnamed;

import android.database.DataSetObserver;

final class ListChangeObserver extends DataSetObserver
{
    final SelectableFileList list;
    
    ListChangeObserver(SelectableFileList list)
        {this.list = list;}

    @Override
    public final void onChanged()
        {new DelayedRefreshThread(this).start();}
}
