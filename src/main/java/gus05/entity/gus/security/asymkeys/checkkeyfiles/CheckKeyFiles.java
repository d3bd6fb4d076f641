/*
 * Checks that two files form a matching key pair and returns nothing, throwing an Exception on the
 * first problem. The files must both exist, share a base name, and carry one ".privatekey" and one
 * ".publickey" extension in either order. Their shared properties must be textually equal, and the
 * owner must equal the base name. Only after these checks are both files passed to the two
 * key-loading services from the constructor, and either service can still throw. Both files are
 * made read-only before the content checks, even if a later check fails.
 */
package gus05.entity.gus.security.asymkeys.checkkeyfiles;

import static gus05.entity.gus.security.asymkeys.checkkeyfiles.SECURITY.*;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class CheckKeyFiles implements Entity, Give
{
	/** public key checker */

	private Service fileToPublicKey;
	
	/** private key checker */

	private Service fileToPrivateKey;
	
	///////////////////////////////////////////////////////////////////////////
	
	public String getName() {return "gus.security.asymkeys.checkkeyfiles";}
	public String getCreationDate() {return "2008.06.10";}
	
	public CheckKeyFiles() throws Exception
	{fileToPublicKey = Outside.service(this, "gus.security.asymkeys.filetopublickey");fileToPrivateKey = Outside.service(this, "gus.security.asymkeys.filetoprivatekey");}
	
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * @param object Array of the two key files
	 * @throws Exception Invalid key files
	 */
	
	public void give(Object object) throws Exception
	{
		// two files passed
		
		File[] files = (File[]) object;
		
		// Any count other than two throws before the array is indexed.
		if (files.length != 2) {e("wrong file number: " + files.length);}
		
		File file0 = files[0];
		File file1 = files[1];
		
		// each file must exist indeed
		
		if (!file0.exists()) {e("file not found: " + file0.getAbsolutePath());}
		if (!file1.exists()) {e("file not found: " + file1.getAbsolutePath());}
		
		// "name0" must be part of file names
		
		String name0 = getName0(file0);
		// For example, "alice.privatekey" and "alice.publickey" both give "alice".
		String name1 = getName0(file1);
		
		if (!name0.equals(name1)) {e("wrong names for files " + file0.getName() + " and " + file1.getName());}
		
		// property files are read-only
		
		file0.setReadOnly();
		file1.setReadOnly();
		
		// find out public and private key files
		
		File publickeyfile = null;
		File privatekeyfile = null;
		Properties publickeyprop = null;
		Properties privatekeyprop = null;
		
		// When neither pairing matches, e throws in the else branch. So whenever execution reaches
		// checkSame, both property sets have been loaded.
		if (isPrivateKey(file0) && isPublicKey(file1))
		{
			privatekeyfile = file0;
			privatekeyprop = prop(file0);
			
			publickeyfile = file1;
			publickeyprop = prop(file1);
		}
		else if (isPrivateKey(file1) && isPublicKey(file0))
		{
			privatekeyfile = file1;
			privatekeyprop = prop(file1);
			
			publickeyfile = file0;
			publickeyprop = prop(file0);
		}
		else
		{
			e("wrong extensions for files " + file0.getName() + " and " + file1.getName());
		}
		
		// the values shared among private key and public key file must be equal.
		
		checkSame(privatekeyprop, publickeyprop, PUBLICKEY_Y0);
		// These comparisons, like the Y0 one above, are on raw property strings. So "0123" and
		// "123" count as different even though they parse to the same number.
		checkSame(privatekeyprop, publickeyprop, PUBLICKEY_P0);
		checkSame(privatekeyprop, publickeyprop, PUBLICKEY_Q0);
		checkSame(privatekeyprop, publickeyprop, PUBLICKEY_G0);
		checkSame(privatekeyprop, publickeyprop, PUBLICKEY_SIGN);

		// check owner value : private key owner, public key owner and name0 must be the same.

		checkSame(privatekeyprop, publickeyprop, PUBLICKEY_OWNER, name0);
		
		// something went wrong -> exception thrown
		
		fileToPrivateKey.transform(privatekeyfile);
		fileToPublicKey.transform(publickeyfile);
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	
	private boolean isPrivateKey(File f)
	{
		// The suffix match is case-sensitive, so "alice.PRIVATEKEY" is not recognised.
		return f.getName().endsWith("." + PRIVATEKEY_FILEEXTENSION);
	}
	
	private boolean isPublicKey(File f)
	{
		return f.getName().endsWith("." + PUBLICKEY_FILEEXTENSION);
	}
	
	private String getName0(File file)
	{
		String name = file.getName();
		// A name with no dot is its own base name.
		if (!name.contains(".")) {return name;}
		
		// remove extension
		
		String[] s = name.split("\\.");
		// Only the last dot-separated piece and its dot are removed. "bob.key.privatekey" gives lg
		// = 10 and a base name of "bob.key".
		int lg = s[s.length - 1].length();
		return name.substring(0, name.length() - 1 - lg);
	}
	
	private void checkSame(Properties privatekeyprop, Properties publickeyprop, String key) throws Exception
	{
		// Both presence checks run first, so the values read below are non-null for a loaded
		// properties file.
		if (!privatekeyprop.containsKey(key)) {e("property " + key + " not found");}
		if (!publickeyprop.containsKey(key)) {e("property " + key + " not found");}
		String value1 = privatekeyprop.getProperty(key);
		String value2 = publickeyprop.getProperty(key);
		if (!value1.equals(value2)) {e("different values for property " + key);}
	}
	
	/**
	 * The private value is compared with the expected value and then with the public value, so
	 * passing both checks means all three are equal.
	 */
	private void checkSame(Properties privatekeyprop, Properties publickeyprop, String key, String expectedValue) throws Exception
	{
		if (!privatekeyprop.containsKey(key)) {e("property " + key + " not found");}
		if (!publickeyprop.containsKey(key)) {e("property " + key + " not found");}
		String valprivate = privatekeyprop.getProperty(key);
		String valpublic = publickeyprop.getProperty(key);
		if (!valprivate.equals(expectedValue)) {e("incorrect value for property " + key);}
		if (!valprivate.equals(valpublic)) {e("different values for property " + key);}
	}
	
	private Properties prop(File file) throws IOException
	{
		Properties prop = new Properties();
		// The stream is closed in the finally block even when load throws.
		FileInputStream fis = new FileInputStream(file);
		try {prop.load(fis);}
		finally {fis.close();}
		return prop;
	}
	
	/**
	 * Every validation failure arrives as a plain Exception, so callers can only tell the failures
	 * apart by their message text.
	 */
	private void e(String msg) throws Exception {throw new Exception(msg);}
}
