package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A folder listing: folder names and file names, publicly mutable. sort sorts both in natural,
 * case-sensitive order.
 */
public final class PathListing
{
	
	public List<String> folders;
	public List<String> files;
	
	public PathListing()
	{
		folders = new ArrayList<String>();
		files = new ArrayList<String>();
	}
	
	public final void sort()
	{
		Collections.<String>sort(this.folders);
		Collections.<String>sort(this.files);
	}
	
}
