/*
 * Passes an asynchronous load's outcome to the account panel. A failure goes to the activity's
 * error display together with a false flag, and a successful result is shown as the server list.
 */
package unnamed;

import java.util.List;

final class ListLoadCallback implements Callback2 {
    final AccountPanel owner;

    ListLoadCallback(AccountPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(Exception e) {
        owner.activity.showError(e, false);
    }

    @Override
    public final void onSuccess(Object obj) {
        AccountPanel owner = this.owner;
        // Only the List type is checked at runtime; an element that is not a ServerInfo fails
        // later, when the element is read.
        final List<ServerInfo> list = (List<ServerInfo>) obj;
        owner.showServerList(list);
    }
}
