/*
 * Declares a holder type that adds nothing beyond ItemBase.
 */
package unnamed;

class FileHolder extends ItemBase {
}
