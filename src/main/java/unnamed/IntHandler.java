/*
 * Reads an int and a key from the consumer's current Value, looks the pair up through a fresh
 * PrefsStore factory result, and returns the found data in a new Value.
 */
package unnamed;

final class IntHandler
implements Callback3 {
    private IntHandler() {
    }

    IntHandler(byte marker) {
        this();
    }

    @Override
    public final void handle(Consumer<Value> consumer) {
        int intValue = consumer.get().getInteger();
        String key = consumer.get().getString();
        Value value = new Value();
        value.setObject(PrefsStore.factory.create().find(key, intValue).getData());
        consumer.accept(value);
    }
}
