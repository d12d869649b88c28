/*
 * Gives each thread its own 256-char array, created on that thread's first get.
 */
package unnamed;

final class CharBufferThreadLocal
extends ThreadLocal<char[]> {
  CharBufferThreadLocal() {
  }

  @Override
  protected final char[] initialValue() {
    return new char[256];
  }
}
