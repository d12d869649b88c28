package unnamed;

/**
 * Registers the three handlers under their keys. All three share the service field.
 */
final class MessageRouter extends RequestCallback {

	/**
	 * Written by TimestampHandler and read by the other two handlers.
	 */
	QueryResult service;

	MessageRouter() {
		register("wsPNBuiRiZBuqsJBswBePBByVkbDugNB", new TimestampHandler(this));
		register("fbPZwgbPkNsgcuBuXsmJfDEfssFiwsCX", new ValueHandler(this));
		register("EbgiVsBCbTEXCLcyscFeEHVcqEXEoNFa", new SnapshotHandler(this));
	}
}
