/*
 * Maps a File to a Swing icon for display. The file is reduced to a type tag: its lower-cased
 * extension for a regular file, "dir_" for a file-system directory, and "system_" for drives and
 * other non-file-system entries. The shared application icon provider is asked for "FILE_" plus
 * that tag. When there is no tag or no matching icon, the platform icon from FileSystemView is
 * used, or null for a missing file. The provider is looked up once in the constructor and reused
 * by every transform call.
 */
package gus05.entity.gus.icondisplay.file5;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.features.Transform;
import gus05.framework.resources.IconProvider;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

public class FileIcon5 implements Entity, Transform
{
	/** helps to find out if a file is directory or system file */
	
	public static final String TYPE_SYSTEM = "system_";
	public static final String TYPE_DIR = "dir_";
	
	///////////////////////////////////////////////////////////////////////////
	
	/** GUI icons */
	
	private IconProvider provider;
	
	///////////////////////////////////////////////////////////////////////////
	
	public String getName() {return "gus.icondisplay.file5";}
	public String getCreationDate() {return "2007.01.24";}
	
	public FileIcon5() throws Exception
	{
		// A resource that is not an IconProvider makes this cast throw, so no instance is created.
		provider = (IconProvider) Outside.resource(this, "app.gui.icons");
	}
	
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * @param object File
	 * @return Icon or null
	 * @throws Exception File object cannot be cast
	 */
	
	public Object transform(Object object) throws Exception
	{
		File file = (File) object;
		
		String type = getFileType(file);
		
		// An empty type means a regular file with no usable extension, such as "README", so the
		// provider is skipped.
		if (type.equals(""))
		{
			return systemIcon(file);
		}
		
		// For example, "Photo.JPG" gives the key "FILE_jpg" and a directory gives "FILE_dir_".
		Icon icon = provider.getIcon("FILE_" + type);
		
		if (icon == null)
		{
			return systemIcon(file);
		}
		
		return icon;
	}
	
	///////////////////////////////////////////////////////////////////////////
	
	/** helps to find out if a file is directory or system file */
	
	private String getFileType(File file)
	{
		String type;
		
		// Anything that is not a regular file, including a path that does not exist, falls through
		// to the drive and file-system checks.
		if (file.isFile())
		{
			type = getFileExtension(file);
		}
		else
		{
			if (isDriver(file))
			{
				type = TYPE_SYSTEM;
			}
			else
			{
				if (isFileSystem(file))
				{
					type = TYPE_DIR;
				}
				else
				{
					type = TYPE_SYSTEM;
				}
			}
		}
		
		return type;
	}
	
	///////////////////////////////////////////////////////////////////////////
	
	private boolean isDriver(File file)
	{
		return FileSystemView.getFileSystemView().isDrive(file);
	}
	
	private boolean isFileSystem(File file)
	{
		return FileSystemView.getFileSystemView().isFileSystem(file);
	}
	
	private String getFileExtension(File file)
	{
		String fileName = file.getName();
		// The split is on a literal dot and drops trailing empty pieces. So "archive.tar.gz" gives
		// "gz", ".bashrc" gives "bashrc", and "name." gives a single piece and therefore "".
		String[] s = fileName.split("\\.");
		if (s.length > 1)
		{
			return s[s.length - 1].toLowerCase();
		}
		else
		{
			return "";
		}
	}
	
	private Icon systemIcon(File file)
	{
		// A missing file yields null instead of asking the platform for an icon.
		if (!file.exists()) {return null;}
		else {return FileSystemView.getFileSystemView().getSystemIcon(file);}
	}
}
