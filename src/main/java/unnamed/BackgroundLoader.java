/*
 * Runs a background job that passes the license expiry and the force flag to a CipherEngine,
 * stores the byte array it yields in DialogHelper's static fields, then clears the loading flag
 * and closes any progress dialog. state is set to -2 at the start and becomes 1 only when a
 * non-empty array comes back. An empty result or any Throwable leaves data null. The closing block
 * runs on every path, so threads waiting in DeferredUiRunner are always released.
 */
package unnamed;

final class BackgroundLoader extends Thread {
    final boolean forced;

    BackgroundLoader(boolean force) { super(); this.forced = force; }

    @Override
    public final void run() {
        try {
            DialogHelper.state = -2;
            CipherEngine ce = new CipherEngine("AgAAADQMD4n5TDvT1tezqdt9SAje8tnw8LDcn75wICu2LuZPLAAAAEAAAAAQAAAAAQADAwAAAAABBAEBAIAPASoDAAAMAAEBAQADAQAAAwP//wAADQIBAQIABgMJAAAAkpeYqYKEl6mOAQEDAAYDBwAAAJyZlqeMipkBAQQABgMJAAAAkpeYqYKEl6mAAQEFAA0BnEeQcgFU3E8yDSrkdi7J+wQDAJQ1dwAAAAAEAgEBBgAAAQUADQEu+sgyykLmxzxklqKA9nXaAwMCAAAACgIHAQAAAAEFAAMDAgAAAA0BPI4w60mnhE6yOEJj83NpeQADAQEBAQAEAQAAAAEBABQCBwEBAAABAwANAQmJAd9UUEqKk9CFWS+wuIwBAQcAAAECAAMDYwAAAAQCAwMBAAAAAAITAwEBCAAAAQcAAwNkAAAABAITAwEBCQAAAQgAAwMAAAAACgILAgUAAAEIAAABCQAHAgQBBQAHAQMAAAEHAAMDZAAAAAMCAAEIAAMCAQEHAAABBgAAAQcAAQIBAQoAAAEKAAMDiBMAAAUCCwIIAAABCgADAxhf3QAGAgQBCAAHAQYAAAEEAA0BT3oK35HC/wE2ufIcU42QCgMBCwAAAQgADQENNmgDcsCz4cDNxNiZu8JHAAELAA0BpZjXZviCZYbmFw+0DT2NhQEBCwAKAQsAAwMAAAAACgIHAQkAAAELAAEBAIADAwEAAAABBA8BBAEJAAQBBgAEAQMABAEBAAMDEAAAAAABAAANAZZvoYjIoZAJsiEPwVUbNA0NAd/PNntqMqKhl0wf/pJFlrwDAwEAAAAHAgcBAgANAd5GleGbvlzCEiU+FfD3bgUDAQcACgEHAA0BDTZoA3LAs+HAzcTYmbvCRwABBwANAaWY12b4gmWG5hcPtA09jYUBAQgACgEIAAMDAAAAAAoCBwEHAAABAgADA2MAAAAEAgMDAQAAAAACEwMBAQkAAAEGAAMDZAAAAAICAAEJAAICAAEJAAACAQEKAAABAwAAAQoADQESEzyYOw4gs8qBUO6A74LtAAEHAAABCQANAQ02aANywLPhwM3E2Jm7wkcAAQQAAAEHAA0ByN1xG7+1UEAR6bRSP9oYyQABCAABAQCAAwMBAAAAAQQPAQQBBwAEAQIAAwMAAAAAAQQDAQCADwE=", new DecodeHook());
            DynamicValue arg0 = new DynamicValue();
            DynamicValue arg1 = new DynamicValue();
            arg0.setObject(LicenseManager.getValidUntil());
            arg1.setBoolean(forced);
            // The expiry is added first and the flag second, both before open is called.
            ce.resources.pendingEntries.add(arg0);
            ce.resources.pendingEntries.add(arg1);
            ce.open("f0M8C5O6O6Gwh8MTjX0oEeOFAwlF66GJ");
            // The result is read back from the same pendingEntries list after open returns. A
            // value that is not a byte[] throws ClassCastException, which the catch below treats
            // as a failure.
            DialogHelper.data = (byte[])ce.resources.pendingEntries.getLength().value;
            DialogHelper.decodeResult = ce.resources;
            if (DialogHelper.data.length==0) DialogHelper.data = null;
            else DialogHelper.state = 1;
        }
        catch (Throwable t) { DialogHelper.data = null; }
        // Locking the class stops this from interleaving with runWhenReady creating a dialog,
        // which could otherwise appear after the dismissal and stay open.
        synchronized (DialogHelper.class) {
            DialogHelper.loading = false;
            if (DialogHelper.progress != null) {
                DialogHelper.progress.dismissOnUiThread();
                DialogHelper.progress = null;
            }
        }
    }
}
