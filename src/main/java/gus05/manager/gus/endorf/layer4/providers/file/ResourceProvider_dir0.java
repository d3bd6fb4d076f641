/*
 * Resolves a directory like the creating variant but never touches the disk. A missing path is
 * returned as it is, and only an existing path that is not a directory is rejected.
 */
package gus05.manager.gus.endorf.layer4.providers.file;

import gus05.manager.gus.endorf.layer1.Source;
import gus05.manager.gus.endorf.layer1.organs.ResourceProvider;
import gus05.manager.gus.endorf.layer4.system2.System2;

import java.io.File;

public class ResourceProvider_dir0 implements ResourceProvider  {

 	public Object provideResource(Source source, String fileId) throws Exception {
 		File f = findDir(source, fileId);
 		if (f.exists() && !f.isDirectory())
			throw new Exception("fileID "+fileId+" is not a directory: "+f.getAbsolutePath());
 		return f;
 	}

	/**
	 * "pool" yields the pool directory named by the source's string form; any other id is looked
	 * up through System2.searchFile.
	 */
	private File findDir(Source source, String fileId) {
		if (fileId.equals("pool"))
			return System2.poolDir(source.toString());
		else
			return System2.searchFile(fileId);
	}	


}
