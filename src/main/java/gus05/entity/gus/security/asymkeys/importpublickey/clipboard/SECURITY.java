/*
 * Holds the property names, entry counts and file extensions for key maps.
 * ImportPublicKeyClipboard in this package reads the owner entry and names the saved file
 * "<owner>.publickey".
 */
package gus05.entity.gus.security.asymkeys.importpublickey.clipboard;

/**
 * Utility class to hold security specifications, as constants.
 */
public class SECURITY
{
	// public key specifications
	public static final String PUBLICKEY_Y0 = "Y0";
	public static final String PUBLICKEY_P0 = "P0";
	public static final String PUBLICKEY_Q0 = "Q0";
	public static final String PUBLICKEY_G0 = "G0";

	/**
	 * The import uses this entry's value as the base name of the saved file.
	 */
	public static final String PUBLICKEY_OWNER = "owner";
	public static final String PUBLICKEY_SIGN = "sign";

	/**
	 * This matches the six public key names above.
	 */
	public static final int PUBLICKEY_INFONUMBER = 6;
	public static final String PUBLICKEY_FILEEXTENSION = "publickey";
	
	// private key specifications
	public static final String PRIVATEKEY_X1 = "X1";
	public static final String PRIVATEKEY_P1 = "P1";
	public static final String PRIVATEKEY_Q1 = "Q1";
	public static final String PRIVATEKEY_G1 = "G1";

	/**
	 * These strings repeat the public key names, so the same keys appear in both kinds of map.
	 */
	public static final String PRIVATEKEY_Y0 = "Y0";
	public static final String PRIVATEKEY_P0 = "P0";
	public static final String PRIVATEKEY_Q0 = "Q0";
	public static final String PRIVATEKEY_G0 = "G0";

	public static final String PRIVATEKEY_OWNER = "owner";
	public static final String PRIVATEKEY_SIGN = "sign";

	/**
	 * This counts the ten private key names: X1, P1, Q1, G1, Y0, P0, Q0, G0, owner and sign.
	 */
	public static final int PRIVATEKEY_INFONUMBER = 10;
	public static final String PRIVATEKEY_FILEEXTENSION = "privatekey";
	
	// other specifications
	public static final String SECURITY_ALGO_DSA = "DSA";
	public static final String SECURITY_ALGO_MD5 = "MD5";
	public static final String PASSWORD_FILEEXTENSION = "password";
}
