package unnamed;

/**
 * Parser view giving rule results, source name, tree adaptor and input.
 */
public interface GrammarParser extends SymbolStream {
  public abstract Object getRuleResult(int rule);

  public abstract String getSourceName();

  public abstract TreeAdaptor getAdaptor();

  public abstract ExpressionWriter getInput();
}
