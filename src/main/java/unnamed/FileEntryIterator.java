/*
 * Walks a File array and, for each file, fills one shared FileInfo with its name, directory flag,
 * mode text, size and formatted modification date. Because next returns the same object each time,
 * a caller must copy the fields before the next call.
 */
package unnamed;

import java.io.File;
import java.nio.charset.Charset;

public final class FileEntryIterator implements SizedIterator
{
	private static final Charset CHARSET = Charset.forName("UTF-8");
	private final File[] files;
	private final FileInfo entry = new FileInfo("", false, 0L, 0L);
	private final int size;
	private int index = 0;
	public FileEntryIterator(final File[] files)
	{
		this.files = files;
		size = files.length;
	}
	@Override
	public final boolean hasNext()
	{
		return index < size;
	}
	@Override
	public final int size()
	{
		return size;
	}
	@Override
	public final FileInfo next()
	{
		// There is no bounds check here, so calling next after hasNext returns false throws
		// ArrayIndexOutOfBoundsException.
		final File file = files[ index++ ];
		file.getPath().getBytes(CHARSET);

		// The same entry object is reused for every file
		final FileInfo t = entry;
		final String name = file.getName();
		final boolean d = file.isDirectory();
		final long l = file.length();
		final long mod = file.lastModified();
		t.name = name;
		t.directory = d;
		t.mode = d ? "drw-rw----" : "-rw-rw----";
		// Directories report -1 instead of their File.length.
		t.size = d ? -1L : l;
		t.lastModified = mod;
		t.dateText = DateFormats.shortFormat.format(Long.valueOf(mod));
		return entry;
	}
}
