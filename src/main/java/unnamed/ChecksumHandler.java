/*
 * Applies the three messages from ChecksumThread on the UI side. Message 0 shows a loading page
 * and keeps it in progressDialog, message 1 dismisses it if it was ever shown, and message 2 fills
 * the read-only hash fields, wires the input, status and four buttons to the ChecksumDialog, and
 * shows the page in a dialog. Other what values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bin.emh.mt.pro.R;

final class ChecksumHandler extends Handler {
    final ChecksumDialog owner;

    ChecksumHandler(ChecksumDialog owner) {
        // The no-argument Handler constructor binds to the looper of the creating thread, so the
        // ChecksumDialog must be built on a thread that has one.
        super();
        this.owner = owner;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                owner.progressDialog = owner.host.createPage(R.string.string0177).show();
                break;
            case 1:
                // Message 0 is sent with a 200 ms delay and removed if the work finishes first, so
                // progressDialog can still be null here.
                if (owner.progressDialog != null)
                    owner.progressDialog.dismiss();
                break;
            case 2:
                View page = owner.host.findViewById(R.layout.layout0060);
                EditText md5 = (EditText) page.findViewById(R.id.id006f);
                md5.setText(owner.md5);
                // A null key listener stops keyboard input, so the computed hashes cannot be
                // edited.
                md5.setKeyListener(null);
                EditText sha1 = (EditText) page.findViewById(R.id.id0070);
                sha1.setText(owner.sha1);
                sha1.setKeyListener(null);
                EditText crc32 = (EditText) page.findViewById(R.id.id0071);
                crc32.setText(owner.crc32);
                crc32.setKeyListener(null);
                // These must be assigned before the text watcher is added, because
                // afterTextChanged writes to statusView.
                owner.inputView = (EditText) page.findViewById(R.id.id0072);
                owner.statusView = (TextView) page.findViewById(R.id.id0187);
                owner.inputView.addTextChangedListener(owner);
                page.findViewById(R.id.id0026).setOnClickListener(owner);
                page.findViewById(R.id.id0027).setOnClickListener(owner);
                page.findViewById(R.id.id0028).setOnClickListener(owner);
                page.findViewById(R.id.id0029).setOnClickListener(owner);
                owner.host.newBuilder().setView(page).setPositiveButton(R.string.string0063, null).show();
                break;
        }
    }
}
