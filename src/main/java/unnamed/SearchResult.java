/*
 * Holds one search's matched items, a title and a match count starting at zero.
 */
package unnamed;

import java.util.ArrayList;

public final class SearchResult<T>
{
	public ArrayList<T> items;
	public int matchCount;
	public String title;

	public SearchResult()
	{
		items = new ArrayList<T>();
		matchCount = 0;
	}
}
