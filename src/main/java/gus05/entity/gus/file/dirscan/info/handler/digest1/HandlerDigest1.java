package gus05.entity.gus.file.dirscan.info.handler.digest1;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Filter;

import java.io.File;

/**
 * Tells whether another file of the same folder has the same message digest.
 */
public class HandlerDigest1 implements Entity, Filter
{
	public String getName() { return "gus.file.dirscan.info.handler.digest1"; }
	public String getCreationDate() { return "2007.01.24"; }

	private Service digest = Outside.service(this, "gus.file.read.info.messagedigest");

	public HandlerDigest1() throws Exception {}

	public boolean filter(Object obj) throws Exception
	{
		File file = (File) obj;
		File[] siblings = file.getParentFile().listFiles();
		// A folder, or a parent that cannot be listed, gives false.
		if(!file.isFile() || siblings == null) return false;
		Object md = null;
		for(int i = 0; i < siblings.length; i++)
		{
			File other = siblings[i];
			// only files of the same size can have the same content
			if(other.equals(file) || !other.isFile() || other.length() != file.length()) continue;
			// The given file's digest is computed at most once, and only if some sibling has the
			// same size.
			if(md == null) md = digest.transform(file);
			// The first match is enough; the remaining siblings are not read.
			if(md.equals(digest.transform(other))) return true;
		}
		return false;
	}
}
