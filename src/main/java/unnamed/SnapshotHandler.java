package unnamed;

/**
 * Callback that passes the service snapshot to the consumer as a DynamicValue.
 */
final class SnapshotHandler implements Callback3 {

	final MessageRouter router;

	SnapshotHandler(MessageRouter router) {
		this.router = router;
	}

	@Override
	public final void handle(Consumer<DynamicValue> consumer) {
		DynamicValue value = new DynamicValue();
		value.setObject(router.service.snapshot);
		consumer.accept(value);
	}
}
