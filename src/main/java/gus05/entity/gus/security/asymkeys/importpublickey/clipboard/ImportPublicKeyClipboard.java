package gus05.entity.gus.security.asymkeys.importpublickey.clipboard;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;
import gus05.framework.features.Transform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Imports a public key properties map from clipboard and save 
 * it in a properties file.
 */
public class ImportPublicKeyClipboard implements Entity, Give, Transform
{
	@Override
	public String getName()
	{
		return "gus.security.asymkeys.importpublickey.clipboard";
	}

	@Override
	public String getCreationDate()
	{
		return "2008.06.13";
	}

	// =================================================================================

	private Service clipboardProp = Outside.service(
			this, "gus.app.clipboard.prop");

	private Service propToPublicKey = Outside.service(
			this, "gus.security.asymkeys.proptopublickey");

	public ImportPublicKeyClipboard() throws Exception
	{
		
	}

	@Override
	public Object transform(Object val) throws Exception
	{
		return importPublicKey((File) val);
	}

	@Override
	public void give(Object val) throws Exception
	{
		importPublicKey((File) val);
	}

	/**
	 * Imports a public key properties map from clipboard and save 
	 * it in a properties file. Returns the public key owner.
	 * @param storeDir Directory to save the public key file.
	 */
	private String importPublicKey(File storeDir) throws Exception
	{
		Properties prop = (Properties) clipboardProp.provide();
		// The clipboard map goes through the public key conversion before anything is written. A
		// map that fails conversion throws here, so no file is created for it.
		propToPublicKey.transform(prop);

		String owner = prop.getProperty(SECURITY.PUBLICKEY_OWNER);

		// The owner value from the clipboard becomes part of a file name. An owner such as "../x"
		// could point outside storeDir, so the path is checked before writing.
		File pk = new File(storeDir, owner + "." + SECURITY.PUBLICKEY_FILEEXTENSION);
		if ( ! isInside(storeDir, pk) )
		{
			throw new Exception(
					"invalid public key owner: " + owner);
		}
		store(pk, prop, "public key specifications for " + owner);
		// The stored key file is made read-only so that later edits cannot change it by accident.
		pk.setReadOnly();

		return owner;
	}

	/**
	 * Tells whether the file lies within the given directory.
	 */
	private boolean isInside(File dir, File file) throws IOException
	{
		// Both paths are made canonical, so ".." parts and links resolve before the comparison. A
		// null directory means the current directory.
		File base = (dir == null ? new File("") : dir).getCanonicalFile();
		File f = file.getCanonicalFile().getParentFile();
		// Walks up from the parent of the file. The file counts as inside when any ancestor equals
		// the base, so subdirectories are accepted too.
		while ( f != null )
		{
			if ( f.equals(base) )
				return true;
			f = f.getParentFile();
		}
		return false;
	}

	/**
	 * Saves a properties to the specified file.
	 */
	private void store(File file, Properties prop, String comments)
	throws IOException
	{
		FileOutputStream fout = new FileOutputStream(file);
		try {prop.store(fout, comments);}
		finally {fout.close();}
	}
}
