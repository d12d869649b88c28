/*
 * Receives NativeMessage objects, such as the error callbacks built by CallbackSender.
 */
package unnamed;

public interface MessageCallback {

    void onMessage(NativeMessage nativeMessage);
}
