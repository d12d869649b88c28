/*
 * Search filter that accepts a class when any direct or virtual method name matches the query, as
 * a substring or, in whole-word mode, as the entire name. For case-insensitive matching the query
 * is lowercased once at construction and each method name at test time.
 */
package unnamed;

import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.Method;

final class MethodNameFilter implements ItemFilter {

    String searchText;

    boolean ignoreCase;

    final String text;

    final boolean caseSensitive, wholeWord;

    MethodNameFilter(boolean caseSensitive, String text, boolean wholeWord) {
        this.caseSensitive = caseSensitive;
        this.text = text;
        this.wholeWord = wholeWord;
        this.ignoreCase = !caseSensitive;
        // Lowercasing the query once here leaves matches to lowercase only the method names; text
        // keeps the query as typed.
        this.searchText = caseSensitive ? text : text.toLowerCase();
    }

    @Override
    public final boolean matches(ClassSource classSource) {
        try {
            ClassDef classDef = classSource.getClassDef();
            String text = searchText, s;
            boolean ignoreCase = this.ignoreCase;
            boolean wholeWord = this.wholeWord;
            // A class whose definition is null never matches, and any exception while reading it
            // also yields false instead of stopping the search.
            if (classDef == null) {
                return false;
            }
            for (Method method : classDef.getDirectMethods()) {
                if (ignoreCase) {
                    s = method.getName().toLowerCase();
                } else {
                    s = method.getName();
                }
                // Whole-word means exact equality: query run matches a method named run but not
                // runTask, which substring mode would accept.
                if (wholeWord) {
                    if (s.equals(text)) {
                        return true;
                    }
                } else if (s.contains(text)) {
                    return true;
                }
            }
            for (Method method : classDef.getVirtualMethods()) {
                if (ignoreCase) {
                    s = method.getName().toLowerCase();
                } else {
                    s = method.getName();
                }
                if (wholeWord) {
                    if (s.equals(text)) {
                        return true;
                    }
                } else if (s.contains(text)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
