/*
 * Loads account data from the server in the background, fills AccountPanel.message and items, then
 * lets the panel render them. A progress indicator appears in onStart and is removed in onFinish.
 * Any exception, including the status errors thrown here, goes to the activity's error display.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.IOException;

final class LoadAccountTask extends BackgroundTask2 {
    final AccountPanel panel;

    LoadAccountTask(AccountPanel panel) {
        this.panel = panel;
    }

    @Override
    protected final void onStart() {
        showProgress(this.panel.activity);
    }

    @Override
    protected final void doInBackground() throws Exception {
        ApkSigningClient client = new ApkSigningClient();

        // Stops before building a request when the client did not connect.
        if(!client.connected) {
            throw new IOException(App.instance.getString(R.string.string0173));
        }

        // The request carries LicenseManager's valid-until value as a long in slot 0.
        ApiRequest request = new ApiRequest((short) 17);
        request.putLong(0, LicenseManager.getValidUntil());
        ApiResponse r = client.send(request, 0);
        client.close();
        byte code = r.getStatus();

        // Reading order must match the response layout: an item count byte, the message string,
        // then count pairs of a string and an int.
        if(code == 0) {
            byte count = r.readByte();
            this.panel.message = r.readString();
            // Cleared only when the status is 0, so a failed load keeps the previous items.
            this.panel.items.clear();

            // count is a signed byte, so a value above 127 reads as negative and the loop adds
            // nothing.
            for(byte i=0; i<count; ++i) {
                this.panel.items.add(new NamedCount(r.readString(), r.readInt()));
            }
        }

        // Status 1 and any other nonzero status become IOExceptions with different messages, which
        // reach onError.
        switch(code) {
            case 0:
                break;
            case 1:
                throw new IOException(App.instance.getString(R.string.string01ff));
            default:
                throw new IOException(App.instance.getString(R.string.string0174));
        }
    }

    @Override
    protected final void onSuccess() {
        this.panel.showItems();
    }

    @Override
    protected final void onFinish() {
        dismissProgress();
    }

    @Override
    protected final void onError(Exception e) {
        this.panel.activity.showError(e, false);
    }
}
