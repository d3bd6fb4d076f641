/*
 * Turns a private key into a signing transform. transform wraps the key in an inner Signer, which
 * accepts a byte array, string, input stream or file, feeds its bytes to one shared DSA Signature,
 * and returns the result as a String from a base64 encoder service. Every Signer built by one
 * instance shares that Signature, so both sign methods are synchronized on the outer instance and
 * re-initialise it with their own key before updating.
 */
package gus05.entity.gus.security.asymkeys.privatekey.signer;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Transform;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.PrivateKey;
import java.security.Signature;

public class PrivateKeySigner implements Entity, Transform {

	public String getName() { return "gus.security.asymkeys.privatekey.signer"; }
	public String getCreationDate() { return "2008.07.01"; }

	/**
	 * Chunk size for stream reads. It is public and not final, so changing it affects later stream
	 * signings; a 5000-byte stream is read as 2048, 2048 and 904 bytes.
	 */
	public static int BUFFER = 2048;

	/**
	 * Holds state between initSign and sign, so concurrent signings must not interleave on it.
	 */
	private Signature signature;
	private Service base64Encoder;

	public PrivateKeySigner() throws Exception {
		this.base64Encoder = Outside.service(this, "gus.tostring.bytetobase64");
		this.signature = Signature.getInstance(SECURITY.SECURITY_ALGO_DSA);
	}

	public Object transform(Object obj) throws Exception {
		// Anything other than a PrivateKey fails with ClassCastException here; nothing is signed
		// until the returned Signer is used.
		PrivateKey key = (PrivateKey)obj;
		return new Signer(key);
	}

	private class Signer implements Transform {
		private PrivateKey key;
		public Signer(PrivateKey key) { this.key = key; }
		public Object transform(Object obj) throws Exception {

			if (obj instanceof byte[]) return sign(key, (byte[])obj);
			// getBytes uses the platform default charset to turn the text into bytes.
			if (obj instanceof String) return sign(key, ((String)obj).getBytes());
			if (obj instanceof InputStream) return sign(key, (InputStream)obj);
			// The file is opened here and closed in finally even when signing throws; a stream
			// passed in directly is left open for the caller.
			if (obj instanceof File) {
				FileInputStream in = new FileInputStream((File)obj);
				try {
					return sign(key, in);
				} finally {
					in.close();
				}
			}

			// A null input fails no instanceof test and throws NullPointerException at getClass.
			throw new Exception("Invalid input: "+obj.getClass().getName());

		}
	}

	private synchronized String sign(PrivateKey key, byte[] bytes) throws Exception {
		// initSign resets the engine, dropping any data left from a previous signing.
		signature.initSign(key);
		signature.update(bytes);
		return encode(signature.sign());
	}

	private synchronized String sign(PrivateKey key, InputStream in) throws Exception {
		signature.initSign(key);
		byte[] buffer = new byte[BUFFER];
		int read;
		while ((read = in.read(buffer, 0, BUFFER)) != -1) signature.update(buffer, 0, read);
		return encode(signature.sign());
	}

	private String encode(byte[] bytes) throws Exception { return (String)base64Encoder.transform(bytes); }

}
