package unnamed;

/**
 * String pool item.
 */
public interface PoolString3 {
	boolean isStyled();
	String getText();
	int[] getSpans();
}
