package unnamed;

/**
 * Holds a list and a row index so scrollToPosition can post the exact setSelection to the list
 * view. The selection then runs later on the view's thread, after the overshoot selection made
 * before posting.
 */
final class SelectionScroller
    implements java.lang.Runnable
{
    private final SelectableFileList list;
    private final int index;

    SelectionScroller(SelectableFileList list, int index)
    {
        this.list = list;
        this.index = index;
    }

    public final void run()
    {
        SelectableFileList selectable = list;
        int position = index;
        selectable.listView.setSelection(position);
    }
}
