package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A toast that is built once and then reused: its text can be replaced and it can be moved or
 * cancelled while it shows (the "press back again" hints and the loading notices use this).
 */
public final class MessageToast {
    private final Toast toast;

    private MessageToast(Toast toast) {
        this.toast = toast;
    }

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static MessageToast makeText(Context context, CharSequence text, int duration) {
        return new MessageToast(Toast.makeText(context, text, duration));
    }

    public static MessageToast makeText(Context context, int textId, int duration) {
        return new MessageToast(Toast.makeText(context, textId, duration));
    }

    public void setText(int textId) {
        toast.setText(textId);
    }

    public void setText(CharSequence text) {
        toast.setText(text);
    }

    /**
     * Places the toast at the given offset from the top centre of the screen.
     */
    public void setPosition(int xOffset, int yOffset) {
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
