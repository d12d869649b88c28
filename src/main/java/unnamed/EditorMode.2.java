/*
 * Holds three lookup tables that translate constants into dense case numbers starting at 1, filled
 * once when the class initializes. Each table is as long as its type's values() array, and any
 * slot not assigned stays 0, which a switch over the table treats as no matching case. Every
 * assignment sits in its own NoSuchFieldError catch, so a constant missing at run time leaves just
 * its slot at 0 instead of failing initialization.
 */
package unnamed;

// Lookup tables mapping constants to switch case indices
public final class EditorMode {

    /**
     * Initialized at its declaration, which runs before the static block because it comes first in
     * the text; it is indexed by ordinal.
     */
    static final int[] $SwitchMap$unnamed$TypeCodes = new int[TypeCodes.values().length];
    public static final int[] $SwitchMap$unnamed$InstructionFormat;
    public static final int[] $SwitchMap$unnamed$ListMode;

    static {
        try {
            $SwitchMap$unnamed$TypeCodes[TypeCodes.VALUE_BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TypeCodes[TypeCodes.VALUE_BYTE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TypeCodes[TypeCodes.VALUE_CHAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TypeCodes[TypeCodes.VALUE_DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TypeCodes[TypeCodes.VALUE_FLOAT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TypeCodes[TypeCodes.VALUE_INT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TypeCodes[TypeCodes.VALUE_LONG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TypeCodes[TypeCodes.VALUE_SHORT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$TypeCodes[TypeCodes.VALUE_STRING.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // Only Format21c and Format31c get case numbers; every other instruction format maps to 0.
        $SwitchMap$unnamed$InstructionFormat = new int[InstructionFormat.values().length];
        try {
            $SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format21c.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$InstructionFormat[InstructionFormat.Format31c.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ListMode = new int[ListMode.values().length];
        try {
            // ListMode constants are used as 1-based ints, so each is shifted down by one to index
            // the array; a constant equal to 1 lands in slot 0.
            $SwitchMap$unnamed$ListMode[ListMode.CLASS_TREE - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ListMode[ListMode.CLASS_LIST - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ListMode[ListMode.STRING_POOL - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ListMode[ListMode.STRING_SEARCH - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ListMode[ListMode.SEARCH_RESULTS - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ListMode[ListMode.CLASS_SEARCH - 1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ListMode[ListMode.METHOD_LIST - 1] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ListMode[ListMode.FIELD_LIST - 1] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
