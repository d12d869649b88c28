/*
 * EntryListHolder subtype that declares no members of its own.
 */
package unnamed;

public interface MarkerA extends EntryListHolder
{
}
