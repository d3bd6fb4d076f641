package gus05.entity.gus.security.asymkeys.privatekey.comparewithfile;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Filter;
import gus05.framework.resources.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Accepts a map with private key specifications and checks if 
 * it is equivalent to a private key file, chosen by the user. 
 * Input map keys must be represented as string, according to 
 * SECURITY class.
 * 
 * If no file is chosen, or if the file name does not match the 
 * given key owner, false is returned.
 */
public class CompareWithFile implements Entity, Filter
{
	@Override
	public String getName()
	{
		return "gus.security.asymkeys.privatekey.comparewithfile";
	}

	@Override
	public String getCreationDate()
	{
		return "2008.11.21";
	}

	// =================================================================================

	private Service filterMapEquals = Outside.service(
			this, "gus.filter.collection.map.equals");

	private FileProvider fileChooser = (FileProvider) Outside.resource(
			this, "gus.file.action.choose.file");

	public CompareWithFile() throws Exception
	{
		
	}

	@Override
	public boolean filter(Object val) throws Exception
	{
		Map prop = (Map) val;

		String owner = (String) prop.get(SECURITY.PRIVATEKEY_OWNER);
		// The user picks the file to compare against. A cancelled chooser returns null.
		File file = fileChooser.getFile("open");

		if ( file == null )
		{
			return false;
		}

		String ext = "." + SECURITY.PRIVATEKEY_FILEEXTENSION;
		// Only a file named after the owner is compared, e.g. owner "alice" needs
		// "alice.privatekey". Any other name returns false without reading the file.
		String expected = owner + ext;

		if ( ! file.getName().equals(expected) )
		{
			return false;
		}

		Properties prop2 = prop(file);

		// The result comes from comparing the entries of the two maps. An "error" entry in the
		// input map would make them differ.
		return filterMapEquals.filter(new Map[]{prop, prop2});
	}

	private Properties prop(File file)
	throws Exception
	{
		Properties prop = new Properties();
		FileInputStream fin = new FileInputStream(file);
		try {prop.load(fin);}
		finally {fin.close();}
		return prop;
	}
}
