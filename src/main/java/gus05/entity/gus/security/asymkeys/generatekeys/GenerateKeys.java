/*
 * Creates a fresh DSA key pair for an owner name and turns it into two Properties tables ready for
 * storage. transform takes the key components as decimal strings through the shared KeyFactory and
 * signs the owner name with the new private key using the shared Signature. It then builds the
 * six-entry public table and the ten-entry private table and returns them as {public, private}.
 * The Base64 text of the signature comes from an external encoder service.
 */
package gus05.entity.gus.security.asymkeys.generatekeys;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Transform;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;
import java.util.Properties;

public class GenerateKeys implements Entity, Transform{

	private Service base64Encoder = Outside.service(this, "gus.tostring.bytetobase64");
	/**
	 * Holds state from initSign until sign completes, so transform calls on one instance must not
	 * overlap.
	 */
	private Signature si = Signature.getInstance(SECURITY.SECURITY_ALGO_DSA);
	private KeyFactory kf = KeyFactory.getInstance(SECURITY.SECURITY_ALGO_DSA);
	private KeyPairGenerator kpg = KeyPairGenerator.getInstance(SECURITY.SECURITY_ALGO_DSA);

	public String getName(){
		return "gus.security.asymkeys.generatekeys";
	}

	public String getCreationDate(){
		return "2008.06.10";
	}
	//************************************
	public GenerateKeys()throws Exception{
		// Every pair from this generator uses a 1024-bit modulus P.
		this.kpg.initialize(1024);
	}

	//************************************
	public Object transform(Object objIn)throws Exception{
		String owner = (String)objIn;
		KeyPair k = kpg.generateKeyPair();
		PrivateKey priv = k.getPrivate();
		PublicKey pub = k.getPublic();
		String[] priv_XPQG = XPQG(priv);
		String[] pub_YPQG = YPQG(pub);
		// initSign runs on every call so the signature always comes from the key pair just
		// generated; sign() then resets the object for the next call.
		si.initSign(priv);
		String b64Sign = sign(owner);
		Properties prop_priv = prop_privateKey(priv_XPQG, pub_YPQG, owner, b64Sign);
		Properties prop_pub  = prop_publicKey(pub_YPQG, owner, b64Sign);

		// Index 0 is the public table and index 1 the private one; Generator relies on this order
		// when it names the files.
		return new Properties[]{prop_pub,prop_priv};
	}

	//************************************
	private String[] XPQG(PrivateKey pk)throws Exception{
		DSAPrivateKeySpec dsaPrivKeySpec = kf.getKeySpec(pk, DSAPrivateKeySpec.class);
		// The order is X, P, Q, G, and prop_privateKey reads indexes 0 to 3 in that order.
		return new String[]{
			dsaPrivKeySpec.getX().toString(),
			dsaPrivKeySpec.getP().toString(),
			dsaPrivKeySpec.getQ().toString(),
			dsaPrivKeySpec.getG().toString()
		};
	}

	//************************************
	private String[] YPQG(PublicKey pk)throws Exception{
		DSAPublicKeySpec dsaPubKeySpec = kf.getKeySpec(pk, DSAPublicKeySpec.class);
		return new String[]{
			dsaPubKeySpec.getY().toString(),
			dsaPubKeySpec.getP().toString(),
			dsaPubKeySpec.getQ().toString(),
			dsaPubKeySpec.getG().toString()
		};
	}

	//************************************
	private Properties prop_privateKey(String[] x1pqg, String[] y0pqg, String owner, String sign)throws Exception{
		Properties prop = new Properties();
		prop.setProperty(SECURITY.PRIVATEKEY_X1,x1pqg[0]);
		prop.setProperty(SECURITY.PRIVATEKEY_P1,x1pqg[1]);
		prop.setProperty(SECURITY.PRIVATEKEY_Q1,x1pqg[2]);
		prop.setProperty(SECURITY.PRIVATEKEY_G1,x1pqg[3]);
		// The private table also carries the public components, which gives ten entries to match
		// PRIVATEKEY_INFONUMBER.
		prop.setProperty(SECURITY.PRIVATEKEY_Y0,y0pqg[0]);
		prop.setProperty(SECURITY.PRIVATEKEY_P0,y0pqg[1]);
		prop.setProperty(SECURITY.PRIVATEKEY_Q0,y0pqg[2]);
		prop.setProperty(SECURITY.PRIVATEKEY_G0,y0pqg[3]);
		prop.setProperty(SECURITY.PRIVATEKEY_OWNER,owner);
		prop.setProperty(SECURITY.PRIVATEKEY_SIGN,sign);
		return prop;
	}

	//************************************
	private Properties prop_publicKey(String[] y0pqg, String owner, String sign)throws Exception{
		Properties prop = new Properties();
		prop.setProperty(SECURITY.PUBLICKEY_Y0,y0pqg[0]);
		prop.setProperty(SECURITY.PUBLICKEY_P0,y0pqg[1]);
		prop.setProperty(SECURITY.PUBLICKEY_Q0,y0pqg[2]);
		prop.setProperty(SECURITY.PUBLICKEY_G0,y0pqg[3]);
		prop.setProperty(SECURITY.PUBLICKEY_OWNER,owner);
		prop.setProperty(SECURITY.PUBLICKEY_SIGN,sign);
		return prop;
	}

	//************************************
	private String sign (String owner)throws Exception{
		// The signed bytes are owner.getBytes() in the platform default charset, so a verifier
		// must encode the name the same way.
		si.update(owner.getBytes());
		return encode(si.sign());
	}

	//************************************
	private String encode(byte[] b)throws Exception{
		return (String)base64Encoder.transform(b);
	}
}
