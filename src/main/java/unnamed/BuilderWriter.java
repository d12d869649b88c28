/*
 * Writer that appends characters to a StringBuilder, turns each '\n' into the platform line
 * separator and prefixes every later line with indentLevel spaces, which indent and unindent
 * change in steps of four. writeInt and writeHex put digits in a reusable buffer and send each
 * through write(int), so numbers are indented like any other text.
 */
package unnamed;

import java.io.Writer;

public final class BuilderWriter
extends Writer {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Digits are stored here in reverse order; 16 slots fit the longest hex form of a long, and a
     * decimal int needs at most 10.
     */
    private final char[] digitBuffer = new char[16];
    private int indentLevel = 0;
    private final StringBuilder output;
    /**
     * Starts false, so the first line gets no indentation; only a newline turns it on.
     */
    private boolean atLineStart;

    public BuilderWriter() {
        this.output = new StringBuilder(32);
    }

    public BuilderWriter(StringBuilder out) {
        this.output = out;
    }

    public void unindent() {
        // Clamped at zero, so extra unindent calls never make the level negative.
        this.indentLevel -= 4;
        if (this.indentLevel < 0) {
            this.indentLevel = 0;
        }
    }

    @Override
    public Writer append(char c) {
        this.write(c);
        return this;
    }

    @Override
    public Writer append(CharSequence csq) {
        this.write(csq.toString());
        return this;
    }

    @Override
    public Writer append(CharSequence csq, int start, int end) {
        this.write(csq.subSequence(start, end).toString());
        return this;
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    public void indent() {
        this.indentLevel += 4;
        if (this.indentLevel < 0) {
            this.indentLevel = 0;
        }
    }

    public void writeInt(int i) {
        int count = 0;
        boolean negative = i < 0;
        while (true) {
            // Math.abs of the remainder keeps each digit positive for negative input, which also
            // covers Integer.MIN_VALUE, where negating the whole number would overflow. For -120
            // the buffer gets '0', '2', '1', then '-' is written and the reversed digits give
            // "-120".
            int curDigit = Math.abs(i % 10);
            this.digitBuffer[count++] = (char)(curDigit + 48);
            if ((i /= 10) == 0) break;
        }
        if (negative) {
            this.write(45);
        }
        while (count > 0) {
            this.write(this.digitBuffer[--count]);
        }
    }

    public void writeHex(long value) {
        int count = 0;
        do {
            int digit;
            if ((digit = (int)(value & 15L)) < 10) {
                this.digitBuffer[count++] = (char)(48 + digit);
            } else {
                this.digitBuffer[count++] = (char)(97 + (digit - 10));
            }
            // The unsigned shift reads the value as 64 unsigned bits, so -1 prints as sixteen
            // lowercase 'f' digits with no prefix.
            value >>>= 4;
        } while (value != 0L);
        while (count > 0) {
            this.write(this.digitBuffer[--count]);
        }
    }

    @Override
    public void write(int oneChar) {
        if (oneChar == 10) {
            this.output.append(LINE_SEPARATOR);
            this.atLineStart = true;
            return;
        }
        // Indentation is written lazily before a line's first character, so a blank line gets no
        // trailing spaces.
        if (this.atLineStart) {
            int i = 0;
            while (i < this.indentLevel) {
                this.output.append(' ');
                ++i;
            }
        }
        this.atLineStart = false;
        this.output.append((char)oneChar);
    }

    @Override
    public void write(String str) {
        int length = str.length();
        int i = 0;
        while (i < length) {
            this.write(str.charAt(i));
            ++i;
        }
    }

    @Override
    public void write(String str, int offset, int count) {
        int end = offset + count;
        int i = offset;
        while (i < end) {
            this.write(str.charAt(i));
            ++i;
        }
    }

    @Override
    public void write(char[] chars) {
        for (char c : chars) {
            this.write(c);
        }
    }

    @Override
    public void write(char[] chars, int offset, int count) {
        int end = offset + count;
        int i = offset;
        while (i < end) {
            this.write(chars[i]);
            ++i;
        }
    }
}
