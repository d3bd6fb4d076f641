package gus05.manager.gus.endorf.layer3.tools;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Tools_url
{
	/**
	 * Copies what the URL gives into the file, making its folder and replacing it.
	 */
	public static void copyFileFromURL(URL url,File file) throws Exception
	{
		// A bare file name has no parent, and the file lands in the working directory.
		if(file.getParentFile()!=null) file.getParentFile().mkdirs();
		InputStream in=url.openStream();
		// An existing file is replaced. The URL's stream is closed even if the copy fails.
		try {Files.copy(in,file.toPath(),StandardCopyOption.REPLACE_EXISTING);}
		finally {in.close();}
	}
}
