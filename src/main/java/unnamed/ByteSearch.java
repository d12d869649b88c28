/*
 * Brute-force forward and backward search for a byte pattern within the first len bytes of an
 * array; both methods return the match index or -1.
 */
package unnamed;

final class ByteSearch {
    /**
     * Scans backward. A start too close to len is pulled back so the pattern fits: len 10, pattern
     * 3 and start 9 check from 7 down to 0. A pattern longer than len makes start negative, so the
     * loop never runs and -1 comes back.
     */
    static int lastIndexOfBytes(int start, final byte[] input, final int len, final byte[] search) {
        int searchLen = search.length;
        if (start + searchLen > len) {
            start = len - searchLen;
        }

        for (int i = start; i >= 0; --i) {
            boolean m = true;
            for (int j = 0; j < searchLen; ++j) {
                if (input[i + j] != search[j]) {
                    m = false;
                    break;
                }
            }
            if (m) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans forward while the pattern still fits: len 10 and pattern 3 try start through 7. An
     * empty pattern matches at start when start is at most len.
     */
    static int indexOfBytes(int start, final byte[] input, final int len, final byte[] search) {
        int searchLen = search.length;
        if (start + searchLen > len) {
            return -1;
        }
        for (int i = start, endOfCheck = len - (searchLen - 1); i < endOfCheck; ++i) {
            boolean m = true;
            for (int j = 0; j < searchLen; ++j) {
                if (input[i + j] != search[j]) {
                    m = false;
                    break;
                }
            }
            if (m) return i;
        }
        return -1;
    }
}
