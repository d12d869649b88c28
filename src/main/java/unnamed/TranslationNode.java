/*
 * Token contract covering text, type, channel, position within its line and source, and index
 * within the token stream.
 */
package unnamed;

public interface TranslationNode {
  /**
   * NONE and EMPTY are distinct instances of the same class, so code tells them apart only by
   * identity.
   */
  public static final TranslationNode NONE = new BaseEntry();
  public static final TranslationNode EMPTY = new BaseEntry();

  public abstract String getText();

  public abstract int getLine();

  public abstract void setLine(int line);

  public abstract int getType();

  public abstract void setText(String value);

  public abstract int getCharPositionInLine();

  public abstract int getChannel();

  public abstract void setChannel(int channel);

  public abstract CharInput getInputStream();

  public abstract int getTokenIndex();
}
