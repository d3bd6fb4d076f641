/*
 * Converts DSA keys to and from Properties whose values are decimal strings, and checks public
 * keys when it loads them. publicProp and privateProp write a key's numbers together with an owner
 * name and a Base64 signature, and buildPublicKey and buildPrivateKey read them back through one
 * shared KeyFactory. When it rebuilds a public key, the shared Signature checks that the stored
 * signature is a valid DSA signature of the owner name under that key, which ties the name to the
 * key.
 */
package gus05.manager.gus.endorf.layer3.tools;

import gus05.manager.gus.endorf.layer3.system1.System1;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;
import java.util.Properties;

public class Tools_publicKey
{
	/**
	 * Both are created lazily by init and reused by every public method, so init must run before
	 * either is used.
	 */
	private static KeyFactory kf;
	private static Signature si;

	private static void init() throws Exception
	{
		if (kf == null)
			kf = KeyFactory.getInstance(SECURITY.SECURITY_ALGO_DSA);
		if (si == null)
			si = Signature.getInstance(SECURITY.SECURITY_ALGO_DSA);
	}

	public static final PublicKey buildPublicKey(Properties data)
			throws Exception
	{
		init();
		// extract data
		String Y0 = findValue_public(data, SECURITY.PUBLICKEY_Y0);
		String P0 = findValue_public(data, SECURITY.PUBLICKEY_P0);
		String Q0 = findValue_public(data, SECURITY.PUBLICKEY_Q0);
		String G0 = findValue_public(data, SECURITY.PUBLICKEY_G0);
		String owner = findValue_public(data, SECURITY.PUBLICKEY_OWNER);
		String sign = findValue_public(data, SECURITY.PUBLICKEY_SIGN);
		// check public key integrity
		String signY = "4517575272117675090020619265258517436262221026902616530261677237959284587872138777828846836705449477570567249122240682050678251594040682645116912167989747";
		String signP = "13232376895198612407547930718267435757728527029623408872245156039757713029036368719146452186041204237350521785240337048752071462798273003935646236777459223";;
		String signQ = "857393771208094202104259627990318636601332086981";;
		String signG = "5421644057436475141609648488325705128047428394380474376834667300766108262613900542681289080713724597310673074119355136085795982097390670890367185141189796";
		// Only this one owner name is checked against the reference values; keys for every other
		// owner rely on the signature check below.
		if (owner.equals("sample.owner.00000000"))
		{
			if (!G0.equals(signG))
				corruptedPublicKey(owner);
			if (!Q0.equals(signQ))
				corruptedPublicKey(owner);
			if (!P0.equals(signP))
				corruptedPublicKey(owner);
			if (!Y0.equals(signY))
				corruptedPublicKey(owner);
		}
		// rebuild public key
		BigInteger g = new BigInteger(G0);
		BigInteger p = new BigInteger(P0);
		BigInteger q = new BigInteger(Q0);
		BigInteger y = new BigInteger(Y0);
		// DSAPublicKeySpec takes y, p, q and g in that order.
		DSAPublicKeySpec keySpec = new DSAPublicKeySpec(y, p, q, g);
		PublicKey publicKey = kf.generatePublic(keySpec);

		// check signature integrity
		si.initVerify(publicKey);
		si.update(owner.getBytes());
		// The MIME decoder accepts the line breaks that encodeBase64 may put in the stored text.
		byte[] signb = Tools_sun.decodeBase64(sign);
		if (!si.verify(signb))
			corruptedPublicKey(owner);
		return publicKey;
	}

	private static String findValue_public(Properties prop, String key)
			throws Exception
	{
		if (!prop.containsKey(key))
			throw new Exception("Invalid public key properties: "
					+ key + " is missing");
		return prop.getProperty(key);
	}

	public static final PrivateKey buildPrivateKey(Properties data)
			throws Exception
	{
		// extract data
		init();
		// Only G1, P1, Q1 and X1 build the key; the owner must be present but its value is not
		// read here, and neither are the public-key names or sign.
		String G1 = findValue_private(data, SECURITY.PRIVATEKEY_G1);
		String P1 = findValue_private(data, SECURITY.PRIVATEKEY_P1);
		String Q1 = findValue_private(data, SECURITY.PRIVATEKEY_Q1);
		String X1 = findValue_private(data, SECURITY.PRIVATEKEY_X1);
		findValue_private(data, SECURITY.PRIVATEKEY_OWNER);
		// recreate private key
		BigInteger g = new BigInteger(G1);
		BigInteger p = new BigInteger(P1);
		BigInteger q = new BigInteger(Q1);
		BigInteger x = new BigInteger(X1);
		DSAPrivateKeySpec keySpec = new DSAPrivateKeySpec(x, p, q, g);
		PrivateKey privateKey = kf.generatePrivate(keySpec);
		return privateKey;
	}

	private static String findValue_private(Properties data, String key)
			throws Exception
	{
		if (!data.containsKey(key))
			throw new Exception("Invalid private key properties: "
					+ key + " is missing");
		return data.getProperty(key);
	}

	/**
	 * The four DSA numbers are written with BigInteger.toString in base 10, the form
	 * buildPublicKey parses back with new BigInteger.
	 */
	public static Properties publicProp(PublicKey publicKey,
			String userName, byte[] userSign) throws Exception
	{
		init();
		// extract key specification
		DSAPublicKeySpec key =
				(DSAPublicKeySpec) kf.getKeySpec(publicKey,
				DSAPublicKeySpec.class);
		String s = Tools_sun.encodeBase64(userSign);
		// build properties
		Properties prop = new Properties();
		prop.setProperty(SECURITY.PUBLICKEY_G0, key.getG().toString());
		prop.setProperty(SECURITY.PUBLICKEY_P0, key.getP().toString());
		prop.setProperty(SECURITY.PUBLICKEY_Q0, key.getQ().toString());
		prop.setProperty(SECURITY.PUBLICKEY_Y0, key.getY().toString());
		prop.setProperty(SECURITY.PUBLICKEY_OWNER, userName);
		prop.setProperty(SECURITY.PUBLICKEY_SIGN, s);
		return prop;
	}

	/**
	 * Writes the four names buildPrivateKey reads, plus owner and sign; the Y0 to G0 names are not
	 * written.
	 */
	public static Properties privateProp(PrivateKey privateKey,
			String userName, byte[] userSign) throws Exception
	{
		init();
		// extract key specification
		DSAPrivateKeySpec key =
				(DSAPrivateKeySpec) kf.getKeySpec(privateKey,
				DSAPrivateKeySpec.class);
		String s = Tools_sun.encodeBase64(userSign);
		// build properties
		Properties prop = new Properties();
		prop.setProperty(SECURITY.PRIVATEKEY_G1, key.getG().toString());
		prop.setProperty(SECURITY.PRIVATEKEY_P1, key.getP().toString());
		prop.setProperty(SECURITY.PRIVATEKEY_Q1, key.getQ().toString());
		prop.setProperty(SECURITY.PRIVATEKEY_X1, key.getX().toString());
		prop.setProperty(SECURITY.PRIVATEKEY_OWNER, userName);
		prop.setProperty(SECURITY.PRIVATEKEY_SIGN, s);
		return prop;
	}

	/**
	 * Reports the owner whose key failed a check through System1.FATAL_ERROR.
	 */
	private static void corruptedPublicKey(String owner)
	{
		System1.FATAL_ERROR(Tools_publicKey.class,
				"corruptedPublicKey(String)",
				"corrupted public key for owner " + owner);
	}

}
