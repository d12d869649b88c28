/*
 * Splits a source string into Java-like tokens, one per nextToken call, skipping whitespace and
 * comments and returning an empty string once the input is exhausted. All reads go through a
 * single cursor, position, which readChar advances and backtrack steps back by one character for
 * lookahead. tokenStart marks where the latest token or string character began, so countLines can
 * report its 1-based line. When nextToken returns a double quote, readString continues from the
 * cursor to read the body of the literal.
 */
package unnamed;

public final class Tokenizer
{
    private final String input;
    private final int length;
    /**
     * Index of the next unread character; it moves only through readChar and backtrack.
     */
    private int position;
    /**
     * Index used by countLines; set at each token's first character and again for each character
     * of a string.
     */
    private int tokenStart;

    public Tokenizer(final String input)
    {
        this.input = input;
        this.length = input.length();
        this.position = 0;
        this.tokenStart = 0;
    }
    
    private boolean hasMoreChars()
    {
        return (this.position < this.length);
    }


    /**
     * Undoes one readChar; callers use it only right after a successful read, so the cursor never
     * drops below zero.
     */
    private void backtrack() {
        this.position--;
    }

    /**
     * Reading past the end throws instead of returning a sentinel, so any lookahead that reaches
     * end of input aborts the token.
     */
    private char readChar() throws Exception
    {
        if (this.position >= this.length)
            throw new Exception("EOF");
        
        return this.input.charAt(this.position++);
    }
    
    /**
     * Backslashes are doubled first so the backslashes added by the later replacements are not
     * doubled again; a newline becomes a backslash followed by n. Single quotes are left as they
     * are.
     */
    public static String escapeJava(final String str)
    {
        return str.replace("\\", "\\\\").replace("\f", "\\f")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t")
                .replace("\b", "\\b").replace("\"", "\\\"");
    }
    
    /**
     * Same comparison and message as expectToken, but for a token the caller already holds.
     */
    public static void checkToken(final String currentToken, 
            final String expectedToken) throws Exception
    {
        if (!currentToken.equals(expectedToken))
            throw new Exception(String.format(
                    "Invalid token: expected=%s, got=%s", 
                    expectedToken, 
                    currentToken
            ));
    }
    
    public final String nextToken() throws Exception
    {
        // skip space and control char
        boolean continueFind = true;
        while (continueFind && hasMoreChars())
        {
            final char ch = this.readChar();
            switch (ch)
            {
                case ' ':
                case '\b':
                case '\n':
                case '\r':
                case '\t':
                case '\f':
                    break;
                    
                // A slash starts a comment only when followed by another slash or a star;
                // otherwise it is handed on as an operator.
                case '/':
                    // skip comment
                    final char ch2 = this.readChar();
                    if (ch2 == '/')
                    {
                        // Consumes up to and including the newline, or to end of input when the
                        // comment is on the last line.
                        while (hasMoreChars() && this.readChar() != '\n') { }
                    }
                    else if (ch2 == '*')
                    {
                        // The comment ends only at a star followed by a slash; input that runs out
                        // first throws EOF.
                        while (true)
                        {
                            if (this.hasMoreChars() && this.readChar() != '*')
                                continue;
                            if (!this.hasMoreChars())
                                throw new Exception("EOF");
                            if (this.readChar() == '/')
                                break;
                            // re-examine the char after '*', it may start the closing "*/"
                            this.backtrack();
                        }
                    }
                    else
                    {
                        // Two steps back undo both the slash and the character after it, so the
                        // token step below rereads the slash as a division operator.
                        this.backtrack();
                        this.backtrack();
                        continueFind = false;
                        break;
                    }
                    break;
                    
                default:
                    this.backtrack();
                    continueFind = false;
                    break;
            }
        }
        
        // An empty string is the end-of-input signal to callers.
        if (!hasMoreChars())
            return "";

        // Recorded before the first character is read, so countLines reports the line the token
        // starts on.
        this.tokenStart = this.position;
        
        char ch = this.readChar();
        
        switch (ch)
        {//@off
        // Quote characters come back alone; the caller reads the literal's body afterwards, for a
        // double quote with readString.
        case '(': case ')': case '{': case '}': case '[': case ']': case '.':
        case ';': case ',': case '\'': case '"': case '?': case ':': case '~':
            return String.valueOf(ch);
        // Each operator reads one character ahead and steps back when the longer form does not
        // match, so "=x" gives "=" and leaves x unread.
        case '=': if (this.readChar() == '=') return "=="; this.backtrack(); return "=";
        case '!': if (this.readChar() == '=') return "!="; this.backtrack(); return "!";
        case '*': if (this.readChar() == '=') return "*="; this.backtrack(); return "*";
        case '/': if (this.readChar() == '=') return "/="; this.backtrack(); return "/";
        case '%': if (this.readChar() == '=') return "%="; this.backtrack(); return "%";
        case '+': final char ch3 = this.readChar();
                if (ch3 ==  '=') return "+="; 
                if (ch3 == '+') return "++"; 
                this.backtrack(); return "+";
        case '^': if (this.readChar() == '=') return "^="; this.backtrack(); return "^";
        // Longest match wins: ">>>=" is tried before ">>>", then ">>=" and ">>"; for ">>a" the
        // cursor steps back once and ">>" is returned.
        case '>':
            ch = this.readChar();
            if (ch == '=') return ">=";
            if (ch == '>')
            {
                ch = this.readChar();
                if (ch == '>')
                {
                    ch = this.readChar();
                    if (ch == '=') return ">>>=";
                    this.backtrack();
                    return ">>>";
                }
                else if (ch == '=') return ">>=";
                this.backtrack(); 
                return ">>";
            }
            this.backtrack();
            return ">";
        case '<':
            ch = this.readChar();
            if (ch == '=') return "<=";
            if (ch == '<')
            {
                if (this.readChar() == '=') return "<<=";
                this.backtrack();
                return "<<";
            }
            this.backtrack();
            return "<";
        case '&':
            ch = this.readChar();
            if (ch == '&') return "&&";
            if (ch == '=') return "&=";
            this.backtrack();
            return "&";
        case '|':
            ch = this.readChar();
            if (ch == '|') return "||";
            if (ch == '=') return "|=";
            this.backtrack();
            return "|";
        //@on
        }

        // A minus may start "--", "-=", a negative number or a plain minus, so the character after
        // it is read here to decide.
        final boolean isNegative = (ch == '-');

        if (isNegative)
        {
            ch = this.readChar();

            // "--"
            if (ch == '-')
                return "--";
            else if (ch == '=')
                return "-=";
        }

        // Digits followed by letters still form one token; this flag only controls whether a dot
        // may continue it.
        boolean isDigital = ('0' <= ch) && (ch <= '9');

        // For "-x" the x is pushed back and only "-" is returned.
        if (!isDigital && isNegative)
        {
            this.backtrack();
            return "-";
        }
        
        // Letters, digits, underscore, dollar and the CJK range U+4E00 to U+9FA5 can start a word;
        // a leading minus stays only before a digit, so "-5;" yields "-5" and leaves the
        // semicolon.
        if (isDigital || (('a' <= ch) && (ch <= 'z')) || (('A' <= ch) && (ch <= 'Z')) || (ch == '_') || (ch == '$') || (('\u4E00' <= ch) && (ch <= '\u9FA5')))
        {
            final StringBuilder buf = new StringBuilder();

            if (isNegative)
                buf.append('-');

            while (true)
            {
                buf.append(ch);

                ch = this.readChar();

                // A letter clears isDigital, after which a dot ends the token: "3.14)" yields
                // "3.14", but "a.b" yields "a" and leaves the dot for the next call.
                if ((('a' <= ch) && (ch <= 'z')) || (('A' <= ch) && (ch <= 'Z')) || (ch == '_') || (ch == '$') || (('\u4E00' <= ch) && (ch <= '\u9FA5')))
                {
                    isDigital = false;
                    continue;
                }
                else if ((('0' <= ch) && (ch <= '9')) || (isDigital && (ch == '.')))
                    continue;
                break;
            }

            // The loop always reads one character past the token, so that character is returned to
            // the input here.
            this.backtrack();

            return buf.toString();
        }

        // Any other starting character, such as @ or #, is rejected.
        throw new Exception("Unknown Token Start: " + ch);
    }
    
    public final void expectToken(final String excepted) throws Exception
    {
        final String currentToken = this.nextToken();
        
        if (!currentToken.equals(excepted))
            throw new Exception(String.format(
                    "Invalid token: expected=%s, got=%s", 
                    excepted, 
                    currentToken
            ));
    }
    
    public final int countLines()
    {
        int count = 1;
        int pos = -1;
        
        while (true)
        {
            pos = this.input.indexOf('\n', pos + 1);
            
            // Stops at the first newline at or after tokenStart, so a newline at the token's own
            // position is not counted.
            if (pos == -1 || pos >= this.tokenStart)
                break;
            
            count++;
        }
        
        return count;
    }
    
    /**
     * Expects the opening quote to be consumed already; returns the unescaped body and leaves the
     * cursor just after the closing quote.
     */
    public final String readString() throws Exception
    {
        final StringBuilder buf = new StringBuilder();
        
        boolean continueRead = true;
        while (continueRead)
        {
            // Input that ends before the closing quote throws EOF from readChar.
            char ch = this.readChar();
            // tokenStart follows each character so that countLines, used after an error, points at
            // the failing line.
            this.tokenStart = this.position;
            
            if (ch == '\n')
            {
                // Stepping back onto the newline keeps it out of countLines, so the error names
                // the line holding the unterminated string.
                this.tokenStart--;
                throw new Exception("Can not find the right \"");
            }
            
            switch (ch)
            {
                case '"':
                    continueRead = false;
                    break;
                    
                case '\\':
                    ch = this.readChar();
                    this.tokenStart = this.position;
                    
                    switch (ch)
                    {
                        case '\\':
                        case '\'': case '"':
                            buf.append(ch);
                            break;
                            
                        case 'b':
                            buf.append('\b');
                            break;
                        case 'f':
                            buf.append('\f');
                            break;
                        case 'n':
                            buf.append('\n');
                            break;
                        case 'r':
                            buf.append('\r');
                            break;
                        case 't':
                            buf.append('\t');
                            break;
                            
                        default:
                            throw new Exception("Invalid escape sequence: \\" + ch);
                    }
                    break;
                    
                default:
                    buf.append(ch);
                    break;
            }
        }
        
        return buf.toString();
    }
}
