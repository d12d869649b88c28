package unnamed;

final class TokenReader {
    final char[] source;
    int position;
    short shortA;
    short shortB;
    char[] charBufA;
    char[] charBufB;
    byte byteA;
    byte byteB;
    int intA;
    boolean tokenPending;
    byte byteC;
    byte byteD;
    byte byteE;
    short maxValue;
    byte byteF;
    byte byteG;
    short shortC;
    short shortD;
    short shortE;
    byte byteH;

    {
        this.position = 0;
        this.shortA = 0;
        this.shortB = 0;
        this.charBufA = new char[]{'\u0000', '\u0000'};
        this.charBufB = new char[]{'\u0000', '\u0000'};
        this.byteA = 0;
        this.byteB = 0;
        this.intA = 0;
        this.byteC = 0;
        this.byteD = 0;
        this.byteE = 0;
        this.maxValue = 0;
        this.byteF = 0;
        this.byteG = 0;
        this.shortC = 0;
        this.shortD = 0;
        this.shortE = 0;
        this.byteH = 0;
    }

    TokenReader(String input) {
        this.source = input.toCharArray();
    }

    final String nextToken() {
        try {
            if (this.position >= this.source.length) {
                return null;
            } else if (this.source[this.position++] != '-') {
                throw new Exception();
            } else if (this.position == this.source.length) {
                throw new Exception();
            } else {
                int i;
                for (i = this.position; i < this.source.length; ++i) {
                    char ch = this.source[i];
                    if (ch == '-') {
                        break;
                    }

                    if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z')) {
                        throw new Exception(++i + ": " + ch);
                    }
                }

                int start = this.position;
                this.position = i;
                if (i == start) {
                    throw new Exception(++i + ": --");
                } else {
                    this.tokenPending = false;
                    return new String(this.source, start, i - start);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    final void updateMax(short value) {
        if (value > this.maxValue) {
            this.maxValue = value;
        }

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
