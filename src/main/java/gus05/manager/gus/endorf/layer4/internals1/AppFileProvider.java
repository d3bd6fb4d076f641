package gus05.manager.gus.endorf.layer4.internals1;

import gus05.framework.resources.FileProvider;
import gus05.manager.gus.endorf.layer3.system1.System1;

import java.io.File;

/**
 * Resolves path ids, asking the file manager to register an unknown id once before giving up with
 * null.
 */
public class AppFileProvider implements FileProvider
{

	// implements FileProvider
	public File getFile(String id)
	{
		// check if fileID is path id
		if (!id.startsWith("path."))
			System1.printWarning(this, "getFile(String)",
					"fileID is expected to start with \"path.\": " + id);
		// load file, when possible
		if (System1.hasFile(id))
			return System1.getFile(id);
		System1.fileManager.checkFile(id);
		// try again
		if (System1.hasFile(id))
			return System1.getFile(id);
		return null; // not found
	}

}
