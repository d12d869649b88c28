package unnamed;

/**
 * Runnable that shows the given dialog when it runs.
 */
final class DialogShowRunnable implements Runnable
{
    private final AppDialog dialog;
    
    private DialogShowRunnable(AppDialog dialog)
    {
        this.dialog = dialog;
    }
    
    static Runnable of(AppDialog dialog)
    {
        return new DialogShowRunnable(dialog);
    }
    
    @Override
    public final void run()
    {
        dialog.show();
    }
}
