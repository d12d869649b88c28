package unnamed;

/**
 * Callback that passes the service value to the consumer as a string.
 */
final class ValueHandler implements Callback3 {

	final MessageRouter router;

	ValueHandler(MessageRouter router) {
		this.router = router;
	}

	@Override
	public final void handle(Consumer<DynamicValue> consumer) {
		DynamicValue value = new DynamicValue();
		value.setString(router.service.value);
		consumer.accept(value);
	}
}
