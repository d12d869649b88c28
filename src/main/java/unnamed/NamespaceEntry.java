/*
 * Pairs a namespace URI and prefix with their string pool indices, as BinaryXmlEncoder2 builds and
 * looks them up.
 */
package unnamed;

final class NamespaceEntry {
   final String uri;
   final String prefix;
   final int uriIndex;
   final int prefixIndex;

   private NamespaceEntry(String uri, String prefix, int uriIndex, int prefixIndex) {
      this.uri = uri;
      this.prefix = prefix;
      this.uriIndex = uriIndex;
      this.prefixIndex = prefixIndex;
   }

   /**
    * The byte argument is ignored; it only gives this constructor a signature distinct from the
    * private one.
    */
   NamespaceEntry(String uri, String prefix, int uriIndex, int prefixIndex, byte unused) {
      this(uri, prefix, uriIndex, prefixIndex);
   }
}
