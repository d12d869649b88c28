/*
 * Read access to a string pool: lookup by index or by text, iteration, size, per-item access with
 * styles, and whether the pool is UTF-8; the UTF-16LE and UTF-8 charsets are resolved once.
 */
package unnamed;

import java.nio.charset.Charset;

public interface StringPoolInterface {
	public static final Charset UTF16_CHARSET = Charset.forName("UTF-16LE");
	public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
	
	int indexOf(String representation);

	Iterable<PoolString3> getStrings();

	String getString(final int index);

	int size();

	PoolString3 getStringItem(int i);
	
	boolean isUtf8();
}
