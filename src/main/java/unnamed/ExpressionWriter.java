package unnamed;

/**
 * Token stream with indexed access and the text between two tokens.
 */
public interface ExpressionWriter extends SymbolStream {
  public abstract TranslationNode getToken(int index);

  public abstract String getString(int startIndex, int stopIndex);

  public abstract String getString(TranslationNode start, TranslationNode stop);
}
