/*
 * Supplies a byte array on demand through a single getter.
 */
package unnamed;

@SuppressWarnings("JavaDoc")
public interface ByteSource2 {
  byte[] getBytes();
}
