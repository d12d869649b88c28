/*
 * EntryListHolder subtype that declares no members of its own.
 */
package unnamed;

public interface MarkerC extends EntryListHolder
{
}
