package unnamed;

/**
 * Reads a long and then an int from the consumer, in that order, and stores the result of the
 * server query.
 */
final class TimestampHandler implements Callback3 {

	final MessageRouter router;

	TimestampHandler(MessageRouter router) {
		this.router = router;
	}

	@Override
	public final void handle(Consumer<DynamicValue> consumer) {
		long timestamp = consumer.get().getLong();
		int mask = consumer.get().getInteger();
		router.service = LicenseManager.queryServer(mask, timestamp);
	}
}
