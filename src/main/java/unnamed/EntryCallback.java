/*
 * Receives one call per listed entry with its name, its directory and link flags and its size.
 */
package unnamed;

public interface EntryCallback {
	void onEntry(String name, boolean directory, boolean symlink, long size);
}
