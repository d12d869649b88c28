/*
 * Concrete subclass of PlainEntryBase adding no members of its own.
 */
package unnamed;

class PlainEntry extends PlainEntryBase {
}
