/*
 * Receives one event made up of a name, a text, a timestamp, an int type and four flags.
 */
package unnamed;

public interface EventCallback {
	void onEvent(String name, String text, long timestamp, int type, boolean first, boolean second, boolean third, boolean fourth);
}
