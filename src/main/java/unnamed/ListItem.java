/*
 * Row model for a list: each factory creates an item of one ViewModes type, filling text for TEXT
 * rows and action for ACTION rows. type is fixed at construction, while text, checked and action
 * stay mutable.
 */
package unnamed;

public final class ListItem {
    public String text;
    public boolean checked;
    public SelectableFileList action;
    public final int type;

    /**
     * The no-argument textItem gives an EMPTY_TEXT row with null text; textItem(String) gives a
     * TEXT row.
     */
    public static ListItem textItem() {
        return new ListItem(ViewModes.EMPTY_TEXT);
    }

    private ListItem(final int type) {
        super();
        this.type = type;
    }

    public static ListItem separatorItem() {
        return new ListItem(ViewModes.SEPARATOR);
    }

    public static ListItem actionItem(final SelectableFileList action) {
        final ListItem listItem = new ListItem(ViewModes.ACTION);
        listItem.action = action;
        return listItem;
    }

    public static ListItem textItem(final String text) {
        final ListItem listItem = new ListItem(ViewModes.TEXT);
        listItem.text = text;
        return listItem;
    }

    public static ListItem switchItem() {
        return new ListItem(ViewModes.SWITCH);
    }
}
