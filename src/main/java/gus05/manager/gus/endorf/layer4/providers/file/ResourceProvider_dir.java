/*
 * Resolves a directory for a resource id, creating it and any missing parents when absent, and
 * returns the File. The id "pool" maps to the source's pool directory; any other id goes through
 * System2.searchFile.
 */
package gus05.manager.gus.endorf.layer4.providers.file;

import gus05.manager.gus.endorf.layer1.Source;
import gus05.manager.gus.endorf.layer1.organs.ResourceProvider;
import gus05.manager.gus.endorf.layer4.system2.System2;

import java.io.File;

public class ResourceProvider_dir implements ResourceProvider  {

 	public Object provideResource(Source source, String fileId) throws Exception {
 		File f = findDir(source, fileId);
 		if (!f.exists())
 			f.mkdirs();
 		// Reached when the path already exists as a regular file, or when mkdirs could not create
 		// it.
 		if (!f.isDirectory())
 			throw new Exception("fileID "+fileId+" is not a directory: "+f.getAbsolutePath());
 		return f;
 	}

	private File findDir(Source source, String fileId) {
		if (fileId.equals("pool"))
			return System2.poolDir(source.toString());
		else
			return System2.searchFile(fileId);
	}	


}
