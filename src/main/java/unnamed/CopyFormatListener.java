/*
 * Handles a choice in the copy-format list: it turns the current selection into text in the picked
 * format, puts that text on the system clipboard and shows a confirmation toast. Formats are hex,
 * decimal and binary columns wrapped at the buffer's bytesPerLine, an ASCII decode, Base64,
 * uppercase SHA-1 or MD5 hex digests, and a CRC32.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;

import bin.emh.mt.pro.R;
import bin.mt.hex.HexEditView;

import java.util.zip.CRC32;

final class CopyFormatListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final HexEditView view;

    CopyFormatListener(Context context, HexEditView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface p1, int which) {

        Context ctx = this.context;
        HexEditView view = this.view;

        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        byte[] selected = view.buffer.selectedBytes();
        int bytesPerLine = view.buffer.bytesPerLine;
        String copyText;
        switch (which) {
            default:
                throw new IllegalArgumentException("which = " + which);
            case 0: // HEX
            {
                StringBuilder result = new StringBuilder();
                for (int i = 0; i < selected.length; ++i) {
                    if (i != 0 && i % bytesPerLine == 0)
                        result.append('\n');
                    int value = selected[i] & 0xFF;
                    // Two uppercase hex digits plus a space per byte, e.g. 10 becomes "0A ". The
                    // trailing space is removed below.
                    result.append(String.format("%02X ", value));
                }
                result.deleteCharAt(result.length() - 1).append('\n');
                copyText = result.toString();
            }
            break;
            case 1:
                copyText = ByteFormatter.toDecimalLines(selected, bytesPerLine);
                break;
            case 2:
                copyText = ByteFormatter.toBinaryLines(selected, bytesPerLine);
                break;
            case 3:
                copyText = ByteFormatter.toAsciiString(selected);
                break;
            case 4:
                // Base64.DEFAULT wraps long output into lines and ends it with a newline.
                copyText = Base64.encodeToString(selected, Base64.DEFAULT);
                break;
            case 5:
                copyText = HashUtils.toHex(HashUtils.sha1Digest().digest(selected)).toUpperCase();
                break;
            case 6:
                copyText = HashUtils.toHex(HashUtils.md5Digest().digest(selected)).toUpperCase();
                break;
            case 7: {
                CRC32 crc = new CRC32();
                crc.update(selected);
                // The CRC is written as exactly 8 uppercase hex digits, e.g. 0x1234 becomes
                // "00001234".
                copyText = String.format("%08X", crc.getValue());
            }
            break;
        }
        clipboard.setText(copyText);
        MessageToast.makeText(ctx, R.string.string02b6, 0).show();
    }
}
