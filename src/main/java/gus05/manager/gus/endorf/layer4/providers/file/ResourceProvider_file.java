/*
 * Resolves a file for a resource id, creating an empty file and its missing parent directories
 * when absent. It returns the File only after checking that it is a regular file. The id "pool"
 * maps to the pool file named by the source's string form.
 */
package gus05.manager.gus.endorf.layer4.providers.file;

import gus05.manager.gus.endorf.layer1.Source;
import gus05.manager.gus.endorf.layer1.organs.ResourceProvider;
import gus05.manager.gus.endorf.layer4.system2.System2;

import java.io.File;

public class ResourceProvider_file implements ResourceProvider  {

 	public Object provideResource(Source source, String fileId) throws Exception {
 		File f = findFile(source, fileId);
		if (!f.exists()) {
			// The parents come first because createNewFile throws an IOException when the parent
			// directory does not exist.
			f.getParentFile().mkdirs();
			f.createNewFile();
		}
 		if (!f.isFile())
			throw new Exception("fileID "+fileId+" is not a file: "+f.getAbsolutePath());
 		return f;
 	}

	private File findFile(Source source, String fileId) {
		if (fileId.equals("pool"))
			return System2.poolFile(source.toString());
		else 
			return System2.searchFile(fileId);
	}

}
