/*
 * Routes action codes and dismiss events for one view holder's attachment to the shared resource
 * manager.
 */
package unnamed;

import android.view.View;

final class ViewDismissHandler implements ActionListener2 {

  final ViewHolderData target;

  ViewDismissHandler(ViewHolderData target) {
    this.target = target;
  }

  @Override
  public final void onAction(int action) {
    // Code 0 dismisses the attachment, codes 1 and 2 show it, and any other code does nothing.
    switch (action) {
      case 0: {
        ResourceManager.getInstance().dismiss(target.attachment);
        break;
      }

      case 1:
      case 2: {
        ResourceManager.getInstance().show(target.attachment);
        return;
      }
    }
  }

  @Override
  public final void onDismiss(View v) {
    v.setVisibility(View.GONE);
    final ViewHolderData target = this.target;
    final ResourceManager rm = ResourceManager.getInstance();
    final Attachment attachment = target.attachment;

    // Holding the manager's lock keeps the check and the removal consistent with other threads
    // that use the same lock; the current entry is checked before the queued one.
    synchronized (rm.lock) {
      if (rm.isCurrent(attachment)) {
        rm.remove(rm.current);
      } else if (rm.isQueued(attachment)) {
        rm.remove(rm.queued);
      }
    }
  }
}
