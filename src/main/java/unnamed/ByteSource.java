package unnamed;

/**
 * The byte source interface
 */
public interface ByteSource {
  /**
   * Obtains the first byte in this source
   *
   * @return The byte
   */
  byte getFirstByte();

  /**
   * Obtains the second byte in this source
   *
   * @return The byte
   */
  byte getSecondByte();

  /**
   * Obtains the third byte in this source
   *
   * @return The byte
   */
  byte getThirdByte();

  /**
   * Obtains the fourth byte in this source
   *
   * @return The byte
   */
  byte getFourthByte();

  /**
   * Obtains the fifth byte in this source
   *
   * @return The byte
   */
  byte getFifthByte();

  /**
   * Obtains the sixth byte in this source
   *
   * @return The byte
   */
  byte getSixthByte();
}
