package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Two independent, publicly mutable name lists. sortAll sorts both in natural, case-sensitive
 * order.
 */
public final class PathListing
{
	
	public List<String> primaryNames;
	public List<String> secondaryNames;
	
	public PathListing()
	{
		primaryNames = new ArrayList<String>();
		secondaryNames = new ArrayList<String>();
	}
	
	public final void sortAll()
	{
		Collections.<String>sort(this.primaryNames);
		Collections.<String>sort(this.secondaryNames);
	}
	
}
