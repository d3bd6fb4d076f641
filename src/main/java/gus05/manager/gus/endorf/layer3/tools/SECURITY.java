/*
 * Holds the property names used inside key files, the file extensions for public-key, private-key
 * and password files, and algorithm names. Tools_publicKey reads and writes key properties under
 * these names, and the extension strings match the literals used by Tools_fileFilter.
 */
package gus05.manager.gus.endorf.layer3.tools;

public class SECURITY
{
	// public key
	public static final String PUBLICKEY_Y0 = "Y0";
	public static final String PUBLICKEY_P0 = "P0";
	public static final String PUBLICKEY_Q0 = "Q0";
	public static final String PUBLICKEY_G0 = "G0";
	public static final String PUBLICKEY_OWNER = "owner";
	public static final String PUBLICKEY_SIGN = "sign";
	/**
	 * Count of the six public-key property names above.
	 */
	public static final int PUBLICKEY_INFONUMBER = 6;
	public static final String PUBLICKEY_FILEEXTENSION = "publickey";
	// private key
	public static final String PRIVATEKEY_X1 = "X1";
	public static final String PRIVATEKEY_P1 = "P1";
	public static final String PRIVATEKEY_Q1 = "Q1";
	public static final String PRIVATEKEY_G1 = "G1";
	public static final String PRIVATEKEY_Y0 = "Y0";
	public static final String PRIVATEKEY_P0 = "P0";
	public static final String PRIVATEKEY_Q0 = "Q0";
	public static final String PRIVATEKEY_G0 = "G0";
	public static final String PRIVATEKEY_OWNER = "owner";
	public static final String PRIVATEKEY_SIGN = "sign";
	/**
	 * Count of the ten private-key names; the Y0, P0, Q0 and G0 names hold the same strings as
	 * their public-key counterparts.
	 */
	public static final int PRIVATEKEY_INFONUMBER = 10;
	public static final String PRIVATEKEY_FILEEXTENSION =
			"privatekey";
	// algorithm specifications
	public static final String SECURITY_ALGO_DSA = "DSA";
	public static final String SECURITY_ALGO_MD5 = "MD5";
	// password
	public static final String PASSWORD_FILEEXTENSION = "password";
	
}
