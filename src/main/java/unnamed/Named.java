package unnamed;

/**
 * Exposes a name together with its token.
 */
public interface Named {

  public abstract String getName();

  public abstract TranslationNode getToken();
}
