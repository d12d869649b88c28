/*
 * Turns a config chunk of a resources.arsc into the folder-name qualifiers it stands for. read
 * takes the fields in the order they lie in the chunk, each group only when the stored size
 * reaches it, and then builds suffix once, so toString only returns that stored text. buildSuffix
 * puts the qualifiers in a fixed order, leaves out each one that is zero or unset, and gives an
 * empty string for a config with nothing set.
 */
package unnamed;

/**
 * The qualifiers of a config chunk (ResTable_config): mcc/mnc, language and region, screen and
 * density qualifiers and the platform version. suffix is the qualifier part of a folder name, such
 * as "-zh-rCN-hdpi", empty for the default config; toString gives the same text.
 */
public final class ConfigFlags {
    public int mcc;
    public int mnc;
    /** Two language letters, or NULs when unset. */
    public final char[] language = new char[2];
    /** Two region letters, or NULs when unset. */
    public final char[] country = new char[2];
    public int orientation;
    public int touchscreen;
    public int density;
    public int keyboard;
    public int navigation;
    public int screenWidth;
    public int screenHeight;
    public int sdkVersion;
    public int screenLayout;
    public int uiMode;
    public int smallestScreenWidthDp;
    public int screenWidthDp;
    public int screenHeightDp;
    public String suffix;

    /**
     * Reads a config of any size; fields past its size keep their defaults and bytes past the
     * known fields are skipped.
     */
    public static ConfigFlags read(BinaryReader reader) {
        ConfigFlags flags = new ConfigFlags();
        // The start offset is kept so the reader can be put exactly at the end of the config
        // whatever size it declares.
        final long start = reader.getSize();
        // The size counts its own four bytes, so size 8 already covers mcc and mnc; a size of 28,
        // for example, reads through sdkVersion and leaves screenLayout and the dp fields at zero.
        final int size = reader.readInt();
        if (size >= 8) {
            flags.mcc = reader.readUnsignedShort();
            flags.mnc = reader.readUnsignedShort();
        }
        if (size >= 12) {
            readChars(reader, flags.language);
            readChars(reader, flags.country);
        }
        if (size >= 16) {
            flags.orientation = reader.readByte() & 0xFF;
            flags.touchscreen = reader.readByte() & 0xFF;
            flags.density = reader.readUnsignedShort();
        }
        if (size >= 20) {
            flags.keyboard = reader.readByte() & 0xFF;
            flags.navigation = reader.readByte() & 0xFF;
            reader.readByte(); // inputFlags
            reader.readByte(); // inputPad0
        }
        if (size >= 24) {
            flags.screenWidth = reader.readUnsignedShort();
            flags.screenHeight = reader.readUnsignedShort();
        }
        if (size >= 28) {
            flags.sdkVersion = reader.readUnsignedShort();
            reader.readUnsignedShort(); // minorVersion
        }
        if (size >= 32) {
            flags.screenLayout = reader.readByte() & 0xFF;
            flags.uiMode = reader.readByte() & 0xFF;
            flags.smallestScreenWidthDp = reader.readUnsignedShort();
        }
        if (size >= 36) {
            flags.screenWidthDp = reader.readUnsignedShort();
            flags.screenHeightDp = reader.readUnsignedShort();
        }
        // Seeking to start + size skips any bytes past the fields read here, so the next read
        // starts at the byte after this config.
        reader.seek(start + size);
        // suffix is built only here; changing a field afterwards does not change suffix or
        // toString.
        flags.suffix = flags.buildSuffix();
        return flags;
    }

    private static void readChars(BinaryReader reader, char[] into) {
        // Masking with 0xFF keeps bytes of 0x80 and above from turning into negative values before
        // they become chars.
        into[0] = (char) (reader.readByte() & 0xFF);
        into[1] = (char) (reader.readByte() & 0xFF);
    }

    private String buildSuffix() {
        StringBuilder sb = new StringBuilder();
        if (mcc != 0)
            sb.append("-mcc").append(mcc);
        if (mnc != 0)
            sb.append("-mnc").append(mnc);
        // A language with its high bit set is packed into three letters; it is shown raw.
        if (language[0] != '\0')
            sb.append('-').append(language);
        if (country[0] != '\0')
            sb.append("-r").append(country);
        if (smallestScreenWidthDp != 0)
            sb.append("-sw").append(smallestScreenWidthDp).append("dp");
        if (screenWidthDp != 0)
            sb.append("-w").append(screenWidthDp).append("dp");
        if (screenHeightDp != 0)
            sb.append("-h").append(screenHeightDp).append("dp");
        // The low four bits of screenLayout hold the screen size and bits 0x30 hold the long flag;
        // values outside the cases listed add nothing.
        switch (screenLayout & 0x0f) {
            case 1: sb.append("-small"); break;
            case 2: sb.append("-normal"); break;
            case 3: sb.append("-large"); break;
            case 4: sb.append("-xlarge"); break;
        }
        switch (screenLayout & 0x30) {
            case 0x10: sb.append("-notlong"); break;
            case 0x20: sb.append("-long"); break;
        }
        switch (orientation) {
            case 1: sb.append("-port"); break;
            case 2: sb.append("-land"); break;
            case 3: sb.append("-square"); break;
        }
        // The low four bits of uiMode give the device type and bits 0x30 give night mode; a type
        // of 1 or 0 adds nothing.
        switch (uiMode & 0x0f) {
            case 2: sb.append("-desk"); break;
            case 3: sb.append("-car"); break;
            case 4: sb.append("-television"); break;
            case 5: sb.append("-appliance"); break;
            case 6: sb.append("-watch"); break;
            case 7: sb.append("-vrheadset"); break;
        }
        switch (uiMode & 0x30) {
            case 0x10: sb.append("-notnight"); break;
            case 0x20: sb.append("-night"); break;
        }
        switch (density) {
            case 0: break;
            case 120: sb.append("-ldpi"); break;
            case 160: sb.append("-mdpi"); break;
            case 213: sb.append("-tvdpi"); break;
            case 240: sb.append("-hdpi"); break;
            case 320: sb.append("-xhdpi"); break;
            case 480: sb.append("-xxhdpi"); break;
            case 640: sb.append("-xxxhdpi"); break;
            case 0xfffe: sb.append("-anydpi"); break;
            case 0xffff: sb.append("-nodpi"); break;
            // A density with no name is written as a number, so 400 gives "-400dpi".
            default: sb.append('-').append(density).append("dpi"); break;
        }
        switch (touchscreen) {
            case 1: sb.append("-notouch"); break;
            case 3: sb.append("-finger"); break;
        }
        switch (keyboard) {
            case 1: sb.append("-nokeys"); break;
            case 2: sb.append("-qwerty"); break;
            case 3: sb.append("-12key"); break;
        }
        switch (navigation) {
            case 1: sb.append("-nonav"); break;
            case 2: sb.append("-dpad"); break;
            case 3: sb.append("-trackball"); break;
            case 4: sb.append("-wheel"); break;
        }
        // The larger side always comes first, so a width of 480 and a height of 800 both give
        // "-800x480"; when either side is zero no size is written.
        if (screenWidth != 0 && screenHeight != 0)
            sb.append('-').append(Math.max(screenWidth, screenHeight)).append('x').append(Math.min(screenWidth, screenHeight));
        if (sdkVersion != 0)
            sb.append("-v").append(sdkVersion);
        return sb.toString();
    }

    @Override
    public String toString() {
        return suffix;
    }
}
