/*
 * One diff segment, made of an operation and its text. Equality and hashing use both fields, and
 * the debug text shows newlines as pilcrows.
 */
package unnamed;

public final class DiffSource {
	public DiffOperation operation;
	public String text;

	public DiffSource(DiffOperation operation, String text) {
		this.operation = operation;
		this.text = text;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DiffSource other = (DiffSource)obj;
		if (operation != other.operation)
			return false;
		if (text == null) {
			if (other.text != null)
				return false;
		} else if (!text.equals(other.text))
			return false;
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		// The operation hash plus 31 times the text hash, with null fields counting as 0. This
		// matches equals, which treats two null texts as equal.
		return ((operation == null) ? 0 : operation.hashCode()) + prime * ((text == null) ? 0 : text.hashCode());
	}

	@Override
	public final String toString() {
		// Requires non-null text, or replace throws.
		return "Diff(" + operation + ",\"" + text.replace('\n', '\u00b6') + "\")";
	}
}
