/*
 * Gives a File for a string id; may throw on failure.
 */
package gus05.framework.resources;

import java.io.File;

public interface FileProvider
{
	public File getFile(String id) throws Exception;
}
