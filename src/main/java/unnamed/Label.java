/*
 * Immutable holder of one text string, empty by default.
 */
package unnamed;

public final class Label {
	public final String text;

	public Label() {
		this("");
	}

	public Label(String text) {
		this.text = text;
	}
}
