/*
 * Resolves a file by id, creating it empty with its parent directories when missing. It returns
 * the file's whole content as text read by Tools_file.readText, not the File. The id "pool" maps
 * to the source's pool file; any other id goes through System2.searchFile.
 */
package gus05.manager.gus.endorf.layer4.providers.file;

import gus05.manager.gus.endorf.layer1.Source;
import gus05.manager.gus.endorf.layer1.organs.ResourceProvider;
import gus05.manager.gus.endorf.layer3.tools.Tools_file;
import gus05.manager.gus.endorf.layer4.system2.System2;

import java.io.File;

public class ResourceProvider_file_string implements ResourceProvider  {

 	public Object provideResource(Source source, String fileId) throws Exception {
 		File file = fileFromID(source, fileId);
		// The parents come first because createNewFile cannot create a file in a missing
		// directory.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
 		// Reached when the path exists as a directory or is not a regular file.
 		if (!file.isFile())
			throw new Exception("fileID "+fileId+" is not a file: "+file.getAbsolutePath());
 		return Tools_file.readText(file);
 	}
 	
 	private File fileFromID(Source source, String fileId) {
		if (fileId.equals("pool"))
			return System2.poolFile(source.toString());
		else
			return System2.searchFile(fileId);
 	}

}
