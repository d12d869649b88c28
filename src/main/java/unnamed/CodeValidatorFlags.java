package unnamed;

import org.jf.smali.SmaliOptions;

/**
 * The smali options used when the editors compile smali code.
 */
public final class CodeValidatorFlags {
    /** Shared default options (smali's defaults: API level 15). */
    public static final SmaliOptions DEFAULT = new SmaliOptions();

    private CodeValidatorFlags() {
    }
}
