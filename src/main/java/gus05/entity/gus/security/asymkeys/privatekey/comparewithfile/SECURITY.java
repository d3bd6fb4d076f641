/*
 * Holds the property names, entry counts and file extensions for key maps. CompareWithFile in this
 * package accepts a chosen file only if its name is exactly the owner value followed by
 * ".privatekey".
 */
package gus05.entity.gus.security.asymkeys.privatekey.comparewithfile;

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

	public static final String PRIVATEKEY_Y0 = "Y0";
	public static final String PRIVATEKEY_P0 = "P0";
	public static final String PRIVATEKEY_Q0 = "Q0";
	public static final String PRIVATEKEY_G0 = "G0";

	/**
	 * The owner's value is joined with the extension below to form the file name the chosen file
	 * must match.
	 */
	public static final String PRIVATEKEY_OWNER = "owner";
	public static final String PRIVATEKEY_SIGN = "sign";

	/**
	 * This counts the ten private key names, including the four shared "0" names.
	 */
	public static final int PRIVATEKEY_INFONUMBER = 10;
	public static final String PRIVATEKEY_FILEEXTENSION = "privatekey";
	
	// other specifications
	public static final String SECURITY_ALGO_DSA = "DSA";
	public static final String SECURITY_ALGO_MD5 = "MD5";
	public static final String PASSWORD_FILEEXTENSION = "password";
}
