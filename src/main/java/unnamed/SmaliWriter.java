package unnamed;

import java.io.IOException;
import java.io.StringWriter;

import org.jf.baksmali.Adaptors.ClassDefinition;
import org.jf.baksmali.BaksmaliOptions;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.util.IndentingWriter;

/**
 * Turns one dex class into smali text with baksmali.
 */
public final class SmaliWriter {
    private SmaliWriter() {
    }

    /** Appends the smali code of the class to the builder. */
    public static void write(StringBuilder out, ClassDef classDef, BaksmaliOptions options) throws IOException {
        StringWriter text = new StringWriter();
        IndentingWriter writer = new IndentingWriter(text);
        new ClassDefinition(options, classDef).writeTo(writer);
        writer.flush();
        out.append(text.getBuffer());
    }
}
