/*
 * Loads a DSA private key from a properties file and returns it only after it passes every check.
 * The file must exist and hold exactly ten entries. Its owner must match the file name. The key
 * built from the X1/P1/Q1/G1 values and the public key built from Y0/P0/Q0/G0 must pass the
 * verifyKeys service. The owner's sign must pass verifySign against that public key. Any failure
 * throws instead of returning. The two services and the DSA KeyFactory are created once in the
 * constructor and reused by each call.
 */
package gus05.entity.gus.security.asymkeys.filetoprivatekey;

import static gus05.entity.gus.security.asymkeys.filetoprivatekey.SECURITY.*;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Transform;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Properties;

public class FileToPrivateKey implements Entity, Transform
{
	/** keys verifier */

	private Service verifyKeys;
	
	/** verify sign */
	
	private Service verifySign;
	
	/** dsa key factory */
	
	private KeyFactory kf;
	
	///////////////////////////////////////////////////////////////////////////
	
	public String getName() {return "gus.security.asymkeys.filetoprivatekey";}
	public String getCreationDate() {return "2008.06.10";}
	
	/**
	 * @throws Exception Service lookup failure or NoSuchAlgorithmException
	 */
	
	public FileToPrivateKey() throws Exception
	{verifyKeys = Outside.service(this, "gus.security.asymkeys.verifykeys");verifySign = Outside.service(this, "gus.security.asymkeys.verifysign");kf = KeyFactory.getInstance(SECURITY_ALGO_DSA);}
	
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * @param object The private key file
	 * @return The private key
	 * @throws Exception File missing, incorrect file name or properties, validation failure
	 */
	
	public Object transform(Object object) throws Exception
	{
		File priv = (File) object;
		
		// Existence is checked before the file is made read-only and read.
		if (!priv.exists()) {throw new Exception("private key file not found: " + priv.getAbsolutePath());}
		
		// private key file is made read-only
		
		priv.setReadOnly();
		
		String fileName = priv.getName();
		
		Properties p = prop(priv);
		
		// private key properties
		
		if (p.size() != PRIVATEKEY_INFONUMBER) {throw new Exception("wrong properties number: " + p.size() + " inside file: " + fileName);}
		
		// The two parameter sets are read independently and never compared here. Any check that
		// they belong together happens only through the verifyKeys call.
		String x1 = findValue(p, PRIVATEKEY_X1);
		String p1 = findValue(p, PRIVATEKEY_P1);
		String q1 = findValue(p, PRIVATEKEY_Q1);
		String g1 = findValue(p, PRIVATEKEY_G1);
		
		String y0 = findValue(p, PRIVATEKEY_Y0);
		String p0 = findValue(p, PRIVATEKEY_P0);
		String q0 = findValue(p, PRIVATEKEY_Q0);
		String g0 = findValue(p, PRIVATEKEY_G0);
		
		// The owner must match the whole file name. Owner "alice" is accepted only for a file
		// named exactly "alice.privatekey".
		String owner = findValue(p, PRIVATEKEY_OWNER);
		String sign = findValue(p, PRIVATEKEY_SIGN);
		
		// important : owner and file name
		
		if (!fileName.equals(owner + "." + PRIVATEKEY_FILEEXTENSION)) {throw new Exception("wrong owner value: " + owner + " inside file: " + fileName);}
		
		// private and public keys
		
		PrivateKey privatekey = buildPrivateKey(x1, p1, q1, g1);
		// Both keys are built before any service call, so bad numbers or a rejected spec fail
		// first.
		PublicKey publickey = buildPublicKey(y0, p0, q0, g0);
		
		// The pair is verified before the sign. Either service throwing ends the call with no key
		// returned.
		verifyKeys(privatekey, publickey);
		verifySign(publickey, owner, sign);
		
		// everything is ok
		
		return privatekey;
	}
	
	/////////////////////////////////////////////////////////////////////////////
		
	private PrivateKey buildPrivateKey(String x1, String p1, String q1, String g1) throws InvalidKeySpecException
	{
		// Each value is parsed as a base-10 integer, so text that is not decimal throws
		// NumberFormatException.
		DSAPrivateKeySpec spec = new DSAPrivateKeySpec(big(x1), big(p1), big(q1), big(g1));
		// The KeyFactory throws InvalidKeySpecException if it rejects the spec.
		return kf.generatePrivate(spec);
	}
	
	private PublicKey buildPublicKey(String y0, String p0, String q0, String g0) throws InvalidKeySpecException
	{
		DSAPublicKeySpec spec = new DSAPublicKeySpec(big(y0), big(p0), big(q0), big(g0));
		return kf.generatePublic(spec);
	}
			
	/**
	 * The service receives the keys as an array, private key first and public key second.
	 */
	private void verifyKeys(PrivateKey privatekey, PublicKey publickey) throws Exception
	{verifyKeys.give(new Object[] {privatekey, publickey});}
	
	/**
	 * The array order is public key, owner, sign.
	 */
	private void verifySign(PublicKey publickey, String owner, String sign) throws Exception
	{verifySign.give(new Object[] {publickey, owner, sign});}
	
	private String findValue(Properties p, String key) throws Exception
	{
		// Presence is tested, not content. An entry such as "X1=" passes here with an empty value
		// and then fails when parsed as a BigInteger.
		if (!p.containsKey(key)) {throw new Exception("Invalid private key properties: " + key + " is missing");}
		return p.getProperty(key);
	}
	
	private Properties prop(File f) throws IOException
	{
		Properties p = new Properties();
		FileInputStream fis = new FileInputStream(f);
		// The stream is closed in the finally block even when load throws.
		try {p.load(fis);}
		finally {fis.close();}
		return p;
	}
	
	private BigInteger big(String s)
	{return new BigInteger(s);}
}
