/*
 * Splits text on space characters by consuming a StringBuffer from the front, so every call
 * changes the buffer. For "ab  cd", nextToken returns "ab", then "cd", then null. The spaces after
 * a token stay in the buffer until the next call skips them.
 */
package unnamed;

public final class SpaceTokenizer
{
    public final StringBuffer buffer;

    public SpaceTokenizer(String text)
    {
        this.buffer = new StringBuffer(text);
    }

    public final void skipToken()
    {
        this.skipLeadingSpaces();
        int length = this.buffer.length();
        int i = 0;

        // The loop stops at the first space or when the buffer runs out, so skipToken drops
        // exactly one token.
        while (i < length)
        {
            if (this.buffer.charAt(0) != ' ')
            {
                this.buffer.deleteCharAt(0);
                ++i;

            }
            else
                return;

        }

    }

    public final String nextToken()
    {
        String token;
        this.skipLeadingSpaces();

        // A null return means no tokens remain, which includes text made only of spaces.
        if(this.buffer.length() == 0){
        token = null;

        }
        else{
            int index = this.buffer.indexOf(" ");
            if(index != -1){
                token = this.buffer.substring(0, index);
                StringBuffer remaining = this.buffer;
                remaining.delete(0, index);
            }
            else{
                token = this.buffer.toString();
                StringBuffer remaining = this.buffer;
                remaining.delete(0, this.buffer.length());
            }
        }
        return token;
    }

    public final void skipLeadingSpaces()
    {
        int length = this.buffer.length();
        int i = 0;
        // Only ' ' is skipped; tabs and newlines stay and count as token characters.
        while (i < length)
        {
            if (this.buffer.charAt(0) == ' ')
            {
                this.buffer.deleteCharAt(0);
                ++i;
            }
            else
            {
                return;
            }
        }
    }

}
