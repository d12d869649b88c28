/*
 * Callback that reads a long and then an int from the consumer, queries the license server with
 * both, stores the result on its owner, and publishes that result's cache file in
 * DialogHelper.state.
 */
package unnamed;

final class ResultHandler9
        implements Callback3 {
    final DecodeHook owner;

    ResultHandler9(DecodeHook owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(Consumer<DynamicValue> queue) {
        final long lastInstallDate = queue.
                getValue().getLong();
        final int hashCode = queue.getValue().getInteger();
        DecodeHook component = owner;

        owner.license = LicenseManager.queryServer(
                hashCode, lastInstallDate);

        DialogHelper.state = component.
                license.cacheFile;
    }
}
