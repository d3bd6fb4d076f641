/*
 * Rebuilds a DSA public key from a Properties set and checks it before returning. transform
 * requires exactly six entries and reads Y0, P0, Q0, G0, owner and sign. It builds the key from
 * the four numbers through a DSA KeyFactory, then hands key, owner and signature to a verify-sign
 * service. The key is returned only if that call does not throw; a wrong entry count, missing key
 * or unparsable number also aborts with an exception.
 */
package gus05.entity.gus.security.asymkeys.proptopublickey;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Transform;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Properties;

public class PropToPublicKey implements Entity, Transform {

	public String getName() { return "gus.security.asymkeys.proptopublickey"; }
	public String getCreationDate() { return "2008.06.13"; }

	private Service verifySign;
	private KeyFactory kf;

	public PropToPublicKey() throws Exception {
		verifySign = Outside.service(this, "gus.security.asymkeys.verifysign");
		kf = KeyFactory.getInstance(SECURITY.SECURITY_ALGO_DSA);
	}

	public Object transform(Object obj) throws Exception {

		Properties prop = (Properties)obj;

		// The count check together with the six lookups demands exactly these keys: seven entries
		// fail here, while six entries with one misnamed fail in findValue.
		if (prop.size() != SECURITY.PUBLICKEY_INFONUMBER) {
			throw new Exception("wrong properties number: "+prop.size());
		}

		final String Y0 = findValue(prop, SECURITY.PUBLICKEY_Y0);
		final String P0 = findValue(prop, SECURITY.PUBLICKEY_P0);
		final String Q0 = findValue(prop, SECURITY.PUBLICKEY_Q0);
		final String G0 = findValue(prop, SECURITY.PUBLICKEY_G0);
		final String owner = findValue(prop, SECURITY.PUBLICKEY_OWNER);
		final String sign = findValue(prop, SECURITY.PUBLICKEY_SIGN);

		PublicKey publicKey = buildPublicKey(Y0, P0, Q0, G0);

		// Runs after building because the verifier needs the key object; give returns nothing, so
		// a failed check can only stop the return by throwing.
		verifySign(publicKey, owner, sign);

		return publicKey;

	}

	private PublicKey buildPublicKey(String Y0, String P0, String Q0, String G0) throws InvalidKeySpecException {
		DSAPublicKeySpec publicSpec = new DSAPublicKeySpec(big(Y0), big(P0), big(Q0), big(G0));
		return kf.generatePublic(publicSpec);
	}

	private void verifySign(PublicKey publicKey, String owner, String sign) throws Exception {
		// The array order is key, owner, signature.
		verifySign.give(new Object[]{publicKey, owner, sign});
	}

	private String findValue(Properties prop, String key) throws Exception {
		if (prop.containsKey(key)) return prop.getProperty(key);
		throw new Exception("Invalid public key properties: "+key+" is missing");
	}

	private BigInteger big(String text) {
		// Parses decimal text; an empty or non-numeric value throws NumberFormatException.
		return new BigInteger(text);
	}

}
