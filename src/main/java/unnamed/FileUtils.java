package unnamed;

import java.io.File;
import java.nio.charset.Charset;

public final class FileUtils
{
	
	public static void writeReadme(File folder)
	{
		// The notice text is encoded with the platform default charset.
		FileDeleter.write(new File(folder, "readme.txt"), "请勿修改该目录中的任何文件！\nPlease don't modify any files in this directory!".getBytes(Charset.defaultCharset()));
	}
	
	static void moveFile(File src, File dst, String name)
	{
		// The entry keeps its name and only its parent folder changes.
		new File(src, name).renameTo(new File(dst, name));
	}
	
	/**
	 * Deletes the plain files directly inside the folder; its subfolders and the folder itself
	 * stay.
	 */
	static void deleteDirectory(File folder)
	{
		File[] files = folder.listFiles();
		if (files == null)
			return;
		for (File file : files)
			if (file.isFile())
				file.delete();
	}
	
}
