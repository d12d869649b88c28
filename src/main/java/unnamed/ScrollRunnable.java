/*
 * Runs on the UI thread after SaveSettingsThread. It dismisses the loading dialog, scrolls the
 * editor back to x 0 while keeping its vertical scroll, and redraws it.
 */
package unnamed;

final class ScrollRunnable implements Runnable
{
    private final SaveSettingsThread worker;
    private final LoadingDialog result;

    ScrollRunnable(SaveSettingsThread worker,LoadingDialog result)
    {
        this.worker = worker;
        this.result = result;
    }

    @Override
    public final void run()
    {
        SaveSettingsThread d = worker;
        result.dismissSafely();
        d.owner.editView.scrollTo(0, d.owner.editView.getScrollY());
        d.owner.editView.invalidate();
    }
}
