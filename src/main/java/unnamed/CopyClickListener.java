/*
 * Positive-button handler of the scanner's refresh dialog. It builds a transfer policy for the
 * host and starts a copy task on the scanner.
 */
package unnamed;

import android.content.DialogInterface;

final class CopyClickListener implements DialogInterface.OnClickListener
{
    private final DirectoryScanner scanner;
    
    CopyClickListener(DirectoryScanner scanner)
    {
        this.scanner = scanner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        TransferPolicy policy = new TransferPolicy(scanner.ftpPage.host);
        new CopyTask(scanner, policy).start();
    }
}
