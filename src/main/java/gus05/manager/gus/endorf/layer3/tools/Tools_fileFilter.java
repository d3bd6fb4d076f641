/*
 * Shared java.io.FileFilter instances for File.listFiles that pick files by a lower-case extension
 * or pick directories.
 */
package gus05.manager.gus.endorf.layer3.tools;

import java.io.File;
import java.io.FileFilter;

public class Tools_fileFilter
{
	
	public static FileFilter pngFileFilter = new ExtFileFilter("png");
	public static FileFilter gifFileFilter = new ExtFileFilter("gif");
	public static FileFilter jarFileFilter = new ExtFileFilter("jar");
	public static FileFilter zipFileFilter = new ExtFileFilter("zip");

	public static FileFilter wavFileFilter = new ExtFileFilter("wav");
	public static FileFilter lingFileFilter = new ExtFileFilter("ling");
	public static FileFilter dirFileFilter = new DirFileFilter();

	// security filters
	public static FileFilter publickeyFileFilter =
			new ExtFileFilter("publickey");
	public static FileFilter privatekeyFileFilter =
			new ExtFileFilter("privatekey");

	private static class ExtFileFilter
			implements FileFilter
	{
		private String end;

		public ExtFileFilter(String extension)
		{
			// The leading dot makes the match a real extension, so "x.png" passes the "png" filter
			// but "xpng" does not.
			end = "." + extension;
		}

		// implements FileFilter
		public boolean accept(File file)
		{
			// Lowercasing the name makes the test case-insensitive, so "A.PNG" passes; the
			// extension given to the constructor must itself be lower case.
			String name = file.getName().toLowerCase();
			return name.endsWith(end);
		}

	}

	private static class DirFileFilter
			implements FileFilter
	{
		// implements FileFilter
		public boolean accept(File file)
		{
			return file.isDirectory();
		}
	}
}
