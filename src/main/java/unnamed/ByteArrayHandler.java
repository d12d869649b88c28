/*
 * Reads a byte array and a key from the consumer's current Value, looks them up through a fresh
 * PrefsStore factory result, and returns the found data in a new Value.
 */
package unnamed;

final class ByteArrayHandler
implements Callback3 {
    private ByteArrayHandler() {
    }

    ByteArrayHandler(byte marker) {
        this();
    }

    @Override
    public final void handle(Consumer<Value> consumer) {
        byte[] bytes = (byte[]) consumer.get().object;
        String key = consumer.get().getString();
        Value value = new Value();
        value.setObject(PrefsStore.factory.create().find(key, bytes).getData());
        consumer.accept(value);
    }
}
