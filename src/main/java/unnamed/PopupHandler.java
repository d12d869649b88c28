/*
 * Handler that opens the owner's input drop-down list whenever any message arrives; the message
 * content is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class PopupHandler extends Handler
{
    final ResourceHintPanel owner;

    PopupHandler(ResourceHintPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        owner.input.showDropDown();
    }
}
