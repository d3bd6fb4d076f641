/*
 * Extracts a zip archive into a folder with java.util.zip, one entry at a time.
 */
package gus05.manager.gus.endorf.layer3.tools;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Tools_zip
{
	/**
	 * Unpacks every entry of the archive below dir.
	 */
	public static void unzip(File zip,File dir) throws Exception
	{
		ZipFile zipFile=new ZipFile(zip);
		try
		{
			for(Enumeration en=zipFile.entries();en.hasMoreElements();)
			{
				ZipEntry entry=(ZipEntry)en.nextElement();
				File file=new File(dir,entry.getName());
				// Directory entries only make folders; a file entry first makes its parent, since
				// an archive need not list a file's folder as its own entry.
				if(entry.isDirectory()) {file.mkdirs();continue;}
				file.getParentFile().mkdirs();
				InputStream in=zipFile.getInputStream(entry);
				// Existing files are overwritten.
				try {Files.copy(in,file.toPath(),StandardCopyOption.REPLACE_EXISTING);}
				finally {in.close();}
			}
		}
		finally {zipFile.close();}
	}
}
