package unnamed;

/**
 * String pool item.
 */
public interface PoolString3 {
	boolean hasStyles();
	String getString();
	int[] getStyles();
}
