/*
 * Generates a key pair for an owner name through the generatekeys service and writes it as two
 * properties files in a directory set by register. register must run with the key storeDir before
 * give, otherwise give throws.
 */
package gus05.entity.gus.security.asymkeys.generator;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;
import gus05.framework.features.Register;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class Generator implements Entity, Give, Register{

	private Service generateKeys = Outside.service(this, "gus.security.asymkeys.generatekeys");
	private File storeDir;
	
	public String getName(){
		return "gus.security.asymkeys.generator";
	}

	public String getCreationDate(){
		return "2008.06.11";
	}
		//************************************
	public Generator()throws Exception{
	}

	//************************************
	public void register(String key, Object obj)throws Exception{
		if (key.equals("storeDir")) storeDir = (File)obj;
		else throw new Exception("Unknown key: " + key);
	}

	//************************************
	public void give(Object objIn)throws Exception{
		if (storeDir==null) throw new Exception("store dir has not been initialized yet");
		String owner = (String)objIn;
		Properties[] prop_keys = (Properties[])generateKeys.transform(owner);
		// The names follow owner.publickey and owner.privatekey, the form FileToPublicKey checks
		// against the stored owner entry.
		File fPub = new File(storeDir,owner + "." + SECURITY.PUBLICKEY_FILEEXTENSION);
		File fPriv= new File(storeDir,owner + "." + SECURITY.PRIVATEKEY_FILEEXTENSION);
		store(fPub,prop_keys[0],"public key specifications for " + owner);
		store(fPriv,prop_keys[1],"private key specifications for " + owner);
		// Both files end read-only. A second give for the same owner in the same directory
		// therefore typically fails, because opening a read-only file for writing throws
		// FileNotFoundException.
		fPub.setReadOnly();
		fPriv.setReadOnly();
	}
	
	//************************************
	private void store(File f, Properties p, String comment)throws IOException{
		FileOutputStream fos = new FileOutputStream(f);
		try {p.store(fos,comment);}
		finally {fos.close();}
	}
}
