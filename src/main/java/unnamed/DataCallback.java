/*
 * Each provide call wraps holder.source's current object in a new Value and passes it to the
 * consumer.
 */
package unnamed;

final class DataCallback implements Callback3 {
  final Holder holder;

  DataCallback(Holder holder) {
    this.holder = holder;
  }

  @Override
  public final void provide(Consumer<Value> consumer) {
    Value value = new Value();
    value.setObject(holder.source.get());
    consumer.accept(value);
  }
}
