/*
 * Updates a scanner's progress view on the handler's thread, switching on what. 0 and 1 show the
 * entry count and total size, and 1 also retitles and dismisses the view. 2 shows the remainder
 * and a percentage, 3 a speed, and 5 a file name. 4 resets the FTP page and renavigates the local
 * browser.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import bin.emh.mt.pro.R;

final class ProgressHandler5 extends Handler
{
    final DirectoryScanner scanner;
    
    ProgressHandler5(DirectoryScanner scanner)
    {
        this.scanner = scanner;
    }
    
    @Override
    public final void handleMessage(Message m)
    {
        switch (m.what)
        {
            case 0:
                scanner.settingsStore.setMessage(scanner.fileStore.entryCount
                        + " (" + SizeFormatter.format(scanner.fileStore.totalSize) + ")");
                break;
            
            case 1:
                scanner.settingsStore.setMessage(scanner.fileStore.entryCount
                        + " (" + SizeFormatter.format(scanner.fileStore.totalSize) + ")");
                
                scanner.settingsStore.setTitle(R.string.string00a6);
                scanner.settingsStore.dismiss();
                break;
            
            case 2:
                // Shows entryCount minus dexCount and totalSize minus unpackedSize. For example,
                // 10, 4, 2000 and 500 show "6 (1500 formatted)".
                scanner.settingsStore.setMessage(scanner.fileStore.entryCount - scanner.fileStore.dexCount
                        + " (" + SizeFormatter.format(scanner.fileStore.totalSize - scanner.fileStore.unpackedSize) + ")");
                
                // A zero total would divide by zero, so the bar is left as it is.
                if (scanner.fileStore.totalSize != 0)
                {
                    // Multiplies in long before dividing, so 500 of 2000 gives 50000 / 2000 = 25.
                    scanner.settingsStore.setProgress((int) (scanner.fileStore.unpackedSize * 100 / scanner.fileStore.totalSize));
                }
                break;
            
            case 3:
                // arg1 is formatted as a size with "/s" appended.
                scanner.settingsStore.setSpeedText(SizeFormatter.format(m.arg1) + "/s");
                break;
            
            case 4:
                scanner.ftpPage.resetState();
                scanner.ftpPage.host.showItems(new ListItem[]{ListItem.textItem()});
                scanner.fileBrowser.onNavigate(false, null, false);
                
                break;
            
            case 5:
                scanner.settingsStore.setCurrentFile((String) m.obj);
                break;
        }
    }
}
