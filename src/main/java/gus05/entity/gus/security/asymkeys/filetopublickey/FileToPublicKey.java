/*
 * Loads a DSA public key from a properties file and accepts it only after the owner named inside
 * matches the file name and the stored signature passes the external verify-sign service.
 * transform reads the file through prop and pulls each required entry through findValue. It then
 * rebuilds the key with buildPublicKey and the shared KeyFactory, and hands key, owner and
 * signature to verifySign before returning the key.
 */
package gus05.entity.gus.security.asymkeys.filetopublickey;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Transform;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Properties;

public class FileToPublicKey implements Entity, Transform{

	/**
	 * Receives an Object[] of key, owner and Base64 signature; transform returns the key only if
	 * this give call returns without throwing.
	 */
	private Service verifySign = Outside.service(this, "gus.security.asymkeys.verifysign");
	private KeyFactory kf = KeyFactory.getInstance(SECURITY.SECURITY_ALGO_DSA);

	public String getName(){
		return "gus.security.asymkeys.filetopublickey";
	}

	public String getCreationDate(){
		return "2008.06.08";
	}
	//************************************
	public FileToPublicKey()throws Exception{
	}

	//************************************
	public Object transform(Object objIn)throws Exception{
		File file = (File)objIn;
		if (!file.exists()) throw new Exception("public key file not found: " + file.getAbsolutePath());
		// The file is marked read-only before it is read, whether or not the later checks pass.
		file.setReadOnly();
		String owner = file.getName(); //public key is supposed to carry the name of the owner
		Properties prop = prop(file);
		// Exactly six entries are allowed, so a file with an extra key fails here even when every
		// required key is present.
		if (prop.size()!=SECURITY.PUBLICKEY_INFONUMBER) throw new Exception ("wrong properties number: " + prop.size() + " inside file: " + owner);
		String y = findValue(prop,SECURITY.PUBLICKEY_Y0);
		String p = findValue(prop,SECURITY.PUBLICKEY_P0);
		String q = findValue(prop,SECURITY.PUBLICKEY_Q0);
		String g = findValue(prop,SECURITY.PUBLICKEY_G0);
		String ownerConfirmation = findValue(prop,SECURITY.PUBLICKEY_OWNER);
		String sign = findValue(prop,SECURITY.PUBLICKEY_SIGN);
		// For an owner value of owner1 the file must be named owner1.publickey, and the comparison
		// is case-sensitive.
		if (!owner.equals(ownerConfirmation + "." + SECURITY.PUBLICKEY_FILEEXTENSION)) throw new Exception ("wrong owner value: " + ownerConfirmation + " inside file: " + owner);
		PublicKey pk = buildPublicKey(y, p, q, g);
		this.verifySign(pk, ownerConfirmation, sign);
		return pk;
	}

	//************************************
	private PublicKey buildPublicKey(String y, String p, String q, String g)throws InvalidKeySpecException{
		// Each component is parsed as a decimal BigInteger, the form GenerateKeys writes;
		// non-numeric text throws NumberFormatException.
		DSAPublicKeySpec dsaPubKeySpec = new DSAPublicKeySpec(big(y),big(p),big(q),big(g));
		return kf.generatePublic(dsaPubKeySpec);
	}

	//************************************
	private void verifySign(PublicKey pub, String owner, String b64Sign)throws Exception{
        this.verifySign.give(new Object[]{pub,owner,b64Sign});
    }
    
	//************************************
	private String findValue(Properties prop, String key)throws Exception{
		// containsKey is checked first because getProperty would return null for a missing key
		// rather than fail.
		if (!prop.containsKey(key)) throw new Exception ("Invalid public key properties: " + key + " is missing");
		else return prop.getProperty(key);
	}

	//************************************
	private Properties prop(File file)throws IOException{
		Properties prop = new Properties();
		FileInputStream fis = new FileInputStream(file);
		try {prop.load(fis);}
		finally {fis.close();}
		return prop;
	}

	//************************************
	private BigInteger big(String s){
		return new BigInteger(s);
	}
}
