/*
 * One parsed .field line: its name, type, optional value and source character range. toString
 * prints name:type, or name:type = value when a value is present.
 */
package unnamed;

public final class SmaliField {
    public int startOffset;
    int endOffset;

    public String name;
    public String type;
    public String value;

    @Override
    public final String toString() {
        String result = name + ':' + type;

        if (value != null)
            result = result + " = " + value;

        return result;
    }
}
