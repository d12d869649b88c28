/*
 * Reads a long and a key from the consumer's current Value, looks the pair up through a fresh
 * PrefsStore factory result, and returns the found data in a new Value.
 */
package unnamed;

final class LongValueHandler
implements Callback3 {
    private LongValueHandler() {
    }

    LongValueHandler(byte marker) {
        this();
    }

    @Override
    public final void handle(Consumer<Value> consumer) {
        long longValue = consumer.get().getLong();
        String key = consumer.get().getString();
        Value value = new Value();
        value.setObject(PrefsStore.factory.create().find(key, longValue).getData());
        consumer.accept(value);
    }
}
