/*
 * Hands out successive pieces of a string on each call to nextLine, returning null once the text
 * is used up, and at once for an empty string. Text runs come back without their newline, and each
 * newline comes back as its own "\n" piece. A newline is preceded by an empty piece unless it
 * comes first or directly follows an empty piece.
 */
package unnamed;

final class LineReader {
    String text;
    int position = 0;
    boolean lastWasNewline = false;
    boolean atStart = true;

    LineReader(String txt) {
        this.text = txt;
    }

    final String nextLine() {
        String line;
        if (text.length() == 0) {
            return null;
        } else if (position == text.length()) {
            if (atStart) {
                atStart = false;
                return "";
            } else {
                return null;
            }
        }
        atStart = false;
        // Trace for "a\n\nb": the calls return "a", "", "\n", "", "\n", "b" and then null. After a
        // text or "\n" piece, a newline first yields "" without moving position.
        if (text.charAt(position) == '\n') {
            if (lastWasNewline) {
                lastWasNewline = false;
                line = "";
            } else {
                lastWasNewline = true;
                line = "\n";
                position++;
            }
        } else {
            lastWasNewline = true;
            int i = text.indexOf('\n', position);
            if (i == -1) {
                line = text.substring(position);
                position = text.length();
            } else {
                line = text.substring(position, i);
                // position stops on the newline itself, so the next calls emit it.
                position = i;
            }
        }
        return line;
    }
}
