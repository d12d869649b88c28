package unnamed;

import java.io.StringReader;

import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeNodeStream;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.writer.builder.DexBuilder;
import org.jf.dexlib2.writer.pool.DexPool;
import org.jf.smali.SmaliOptions;
import org.jf.smali.smaliFlexLexer;
import org.jf.smali.smaliParser;
import org.jf.smali.smaliTreeWalker;

/**
 * Compiles the smali code of one class with smali and adds the class to a dex pool. The first
 * syntax error is thrown as a {@link RecognitionException}, which carries its line and column.
 */
public final class CodeVerifier {
    private CodeVerifier() {
    }

    /**
     * Compiles {@code smali} and interns the class into {@code pool}. Returns the class, or null
     * when the tree walker reported errors without throwing.
     */
    public static ClassDef verify(String smali, DexPool pool, SmaliOptions options) throws Exception {
        smaliFlexLexer lexer = new smaliFlexLexer(new StringReader(smali));
        CommonTokenStream tokens = new CommonTokenStream(lexer);
        smaliParser parser = new smaliParser(tokens) {
            @Override
            public void reportError(RecognitionException e) {
                throw CodeVerifier.<RuntimeException>rethrow(e);
            }
        };
        parser.setVerboseErrors(options.verboseErrors);
        parser.setAllowOdex(options.allowOdexOpcodes);
        parser.setApiLevel(options.apiLevel);
        smaliParser.smali_file_return result = parser.smali_file();
        if (lexer.getNumberOfSyntaxErrors() > 0 || parser.getNumberOfSyntaxErrors() > 0)
            throw new Exception("Syntax errors: " + (lexer.getNumberOfSyntaxErrors() + parser.getNumberOfSyntaxErrors()));
        CommonTree tree = (CommonTree) result.getTree();
        CommonTreeNodeStream nodes = new CommonTreeNodeStream(tree);
        nodes.setTokenStream(tokens);
        smaliTreeWalker walker = new smaliTreeWalker(nodes) {
            @Override
            public void reportError(RecognitionException e) {
                throw CodeVerifier.<RuntimeException>rethrow(e);
            }
        };
        walker.setApiLevel(options.apiLevel);
        walker.setVerboseErrors(options.verboseErrors);
        walker.setDexBuilder(new DexBuilder(Opcodes.forApi(options.apiLevel)));
        ClassDef classDef = walker.smali_file();
        if (walker.getNumberOfSyntaxErrors() > 0 || classDef == null)
            return null;
        pool.internClass(classDef);
        return classDef;
    }

    /** Throws the exception unchanged, checked or not. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> T rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
