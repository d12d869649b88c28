package unnamed;

/**
 * Protected piece: the licence server's answer to a query (LicenseManager.queryServer), handed to
 * the byte-code VM through MessageRouter's handlers. It only carries the two values; nothing here
 * decodes or checks them, and the licence server's stand-in never produces a valid answer.
 */
public final class QueryResult {
    /** The answer as text. */
    public String value;
    /** The answer as an object, passed to the VM as it is. */
    public Object snapshot;

    public QueryResult() {
    }

    public QueryResult(String value, Object snapshot) {
        this.value = value;
        this.snapshot = snapshot;
    }
}
