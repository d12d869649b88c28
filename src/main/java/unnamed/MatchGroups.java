/*
 * Stores the start and end offsets of every group of one regex match, so they survive later find
 * calls, and expands a replacement string against them.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.PatternSyntaxException;

final class MatchGroups {

    int groupCount;
    /**
     * Group n's start sits at index 2n and its end at 2n+1; the array only grows, so it can be
     * reused across matches.
     */
    int[] offsets = new int[2];
    
    MatchGroups() {
    }
    
    MatchGroups(Matcher matcher) {
        captureGroups(matcher);
    }
    
    /**
     * A '$' followed by one digit inserts that group's text, or nothing for a number at or above
     * groupCount, so '$12' gives group 1 then a literal '2'. A '$' before a non-digit is dropped,
     * and a backslash makes the next character literal, so a backslash before $1 yields a literal
     * $1.
     */
    final String expandReplacement(CharSequence input, String replacement) {
        
        StringBuilder s = new StringBuilder();
        
        boolean backslash = false;
        boolean dollar = false;
        
        for (int i = 0; i < replacement.length(); i++) {
            char c = replacement.charAt(i);
            
            if (c == '\\' && !backslash) {
                backslash = true;
                
            } else if (c == '$' && !backslash) {
                dollar = true;
                
            } else if (c >= '0' && c <= '9' && dollar) {
                int n = c - '0';
                
                if (n >= groupCount) {
                    s.append("");
                } else {
                    CharSequence sequence = input.subSequence(offsets[n << 1], offsets[(n << 1) + 1]);
                    s.append(sequence.toString());
                }
                
                dollar = false;
            } else {
                s.append(c);

                backslash = false;
                dollar = false;
            }
        }
        
        // A trailing lone backslash throws PatternSyntaxException at index replacement.length(),
        // while a trailing '$' is silently dropped.
        if (backslash) {
            throw new PatternSyntaxException("The last '\\' need follow a character.", replacement, replacement.length());
        }
        
        return s.toString();
    }
    
    final void captureGroups(Matcher matcher) {
        // The count includes group 0, the whole match: a pattern with two groups gives groupCount
        // 3 and needs 6 slots.
        groupCount = matcher.groupCount() + 1;
        int size = groupCount << 1;
        
        if (offsets.length < size) {
            offsets = new int[size];
        }
        
        for (int i = 0, j = 0; i < groupCount; i++) {
            offsets[j++] = matcher.start(i);
            offsets[j++] = matcher.end(i);
        }

    }

}
