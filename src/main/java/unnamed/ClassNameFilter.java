/*
 * Decides whether a class from a ClassSource matches a name pattern, using only the simple name
 * after the last separator in its type descriptor. The constructor fixes case handling once: when
 * ignoreCase is false, both the pattern and the candidate are lower-cased; when it is true, both
 * are compared as given. exactMatch chooses equality over a substring search.
 */
package unnamed;

import org.jf.dexlib2.iface.ClassDef;

final class ClassNameFilter implements ItemFilter {
    final boolean ignoreCase;
    ClassNameFilter(boolean ignoreCase, String namePattern, boolean exactMatch) {
        super();
        this.ignoreCase = ignoreCase;
        this.namePattern = namePattern;
        this.exactMatch = exactMatch;
        this.lowerCase = !ignoreCase;
        this.matchValue = ignoreCase ? namePattern : namePattern.toLowerCase();
    }

    @Override
    public final boolean matches(ClassSource source) {
        try {
            ClassDef classDef = source.getClassDef();
            String pattern = this.matchValue;
            boolean toLower = this.lowerCase;
            boolean exact = this.exactMatch;

            if (classDef != null) {
                String name = classDef.getType();
                // Only descriptors ending in ';' are considered; anything else, a null ClassDef or
                // any exception gives false.
                if (name.startsWith("") && name.endsWith(";")) {
                    // strip the descriptor wrapper and keep only the simple class name
                    name = name.substring(1, name.length() - 1);
                    int slashIndex = name.lastIndexOf(47);
                    String simpleName = name;
                    if (slashIndex != -1) {
                        simpleName = name.substring(slashIndex + 1);
                    }

                    name = simpleName;
                    if (toLower) {
                        name = simpleName.toLowerCase();
                    }

                    // Example: a simple name Bar with the pattern "ar" matches only when
                    // exactMatch is false.
                    if (exact) {
                        return name.equals(pattern);
                    }

                    return name.contains(pattern);
                }
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }
    final String namePattern;
    final boolean exactMatch;
    boolean lowerCase;
    String matchValue;
}
