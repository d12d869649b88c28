/*
 * Produces a sequence of short alphanumeric suffixes held as a linked chain of digit nodes, least
 * significant first.
 */
package unnamed;

final class SuffixCounter {
    /**
     * The more significant digit; null until the first carry out of this one.
     */
    SuffixCounter next = null;
    char current = '0';
    final boolean uppercase;
    /**
     * Higher digits are printed first by recursing into next before appending this digit.
     */
    private String format() {
        if (next == null) {
            return String.valueOf(current);
        } else {
            return next.format() + current;
        }
    }

    SuffixCounter(boolean uppercase) {
        this.uppercase = uppercase;
    }

    /**
     * Returns the value before advancing. Digits run 0-9 then A-Z then a-z when uppercase, or 0-9
     * then a-z otherwise; after z a digit wraps to 0 and carries into next, adding a new digit
     * when there is none. A lowercase counter returns 0..9, a..z, then 00, 01, and after 0z comes
     * 10.
     */
    final String increment() {
        String text = format();
        SuffixCounter n = this;
        for (;;) {
            if (n.current == '9') {
                n.current = n.uppercase ? 'A' : 'a';
                break;
            } else if (n.current == 'Z') {
                n.current = 'a';
                break;
            } else if (n.current == 'z') {
                n.current = '0';
                if (n.next == null) {
                    n.next = new SuffixCounter(n.uppercase);
                    break;
                }
                n = n.next;
            } else {
                ++n.current;
                break;
            }
        }
        return text;
    }
}
