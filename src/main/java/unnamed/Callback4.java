/*
 * A callback with a single run method that takes no arguments and returns nothing.
 */
package unnamed;

interface Callback4 {
	
	void run();
}
