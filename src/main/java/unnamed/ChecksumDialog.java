/*
 * Shows the MD5, SHA1 and CRC32 of a file and checks a typed or pasted hash against them. The
 * constructor stores the host and starts a ChecksumThread at once. That thread fills md5, sha1 and
 * crc32 and posts to handler, which builds the result page, assigns inputView and statusView, and
 * registers this object as text watcher and click listener. Because of that order,
 * afterTextChanged and onClick only run after the page exists.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bin.emh.mt.pro.R;

/**
 * Checksum operation.
 */
final class ChecksumDialog implements TextWatcher, View.OnClickListener {
    final ActivityHelper host;
    LoadingDialog progressDialog = null;
    EditText inputView;
    TextView statusView;
    /**
     * Initialized before the constructor body starts the thread, so the worker can post to it; it
     * binds to the looper of the thread that constructs this dialog.
     */
    final Handler handler = new ChecksumHandler(this);
    /**
     * Written by ChecksumThread on its own thread, before it sends message 2.
     */
    String md5, sha1, crc32;

    ChecksumDialog(ActivityHelper host, String path) {
        this.host = host;
        new ChecksumThread(this, path).start();
    }

    /**
     * Input is trimmed and lower-cased, then its length picks the algorithm: 32 characters compare
     * with md5, 40 with sha1, 8 with crc32. For example, a 40-character paste shows "SHA1 √" in
     * green when equal and "SHA1 ×" in red otherwise.
     */
    public final void afterTextChanged(Editable editableText) {
        /* Callback events from TextWatcher */
        String s = editableText.toString().trim().toLowerCase();
        if (s.length() > 0) {
            /* Only MD5, SHA1 and CRC32 are recognized, by length */
            if (s.length() == 32) {
                if (s.equals(md5)) {
                    statusView.setText("MD5 √");
                    statusView.setTextColor(0xff00cc00);
                } else {
                    statusView.setText("MD5 ×");
                    statusView.setTextColor(Color.RED);
                }
            } else if (s.length() == 40) {
                if (s.equals(sha1)) {
                    statusView.setText("SHA1 √");
                    statusView.setTextColor(0xff00cc00);
                } else {
                    statusView.setText("SHA1 ×");
                    statusView.setTextColor(Color.RED);
                }
            } else if (s.length() == 8) {
                if (s.equals(crc32)) {
                    statusView.setText("CRC32 √");
                    statusView.setTextColor(0xff00cc00);
                } else {
                    statusView.setText("CRC32 ×");
                    statusView.setTextColor(Color.RED);
                }
            } else {
                // Any other non-empty length cannot be matched to an algorithm, so a blue "?" is
                // shown.
                statusView.setText("?");
                statusView.setTextColor(Color.BLUE);
            }
        } else statusView.setText(null);
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    public final void onClick(View view) {
        // e stays null unless the clipboard holds a first item with text.
        String e = null;
        /* To handle the ClipBoard input */
        switch (view.getId()) {
            case R.id.id0029:
                ClipboardManager _clp = (ClipboardManager)
                        host.main.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clp = _clp.getPrimaryClip();
                if (clp != null && clp.getItemCount() > 0) {
                    CharSequence text = clp.getItemAt(0).getText();
                    if (text != null) e = text.toString();
                }
                // Setting the trimmed text fires afterTextChanged, which checks the pasted hash at
                // once.
                if (e != null) inputView.setText(e.trim());
                break;
            case R.id.id0026:
                // Each copy button passes its stored hash and a message string id to copyText.
                host.main.copyText(md5, R.string.string02b6);
                break;
            case R.id.id0027:
                host.main.copyText(sha1, R.string.string02b6);
                break;
            case R.id.id0028:
                host.main.copyText(crc32, R.string.string02b6);
                break;
        }
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
}
