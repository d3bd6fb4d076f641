/*
 * Property keys and file extensions shared by the key-file checks, imported statically. A private
 * key file stores its matching public values under the same names ("Y0", "P0", "Q0", "G0",
 * "owner", "sign"). That is why the PUBLICKEY_ constants can read both files of a pair.
 */
package gus05.entity.gus.security.asymkeys.checkkeyfiles;

public class SECURITY
{
	public static final String PUBLICKEY_Y0 = "Y0";
	public static final String PUBLICKEY_P0 = "P0";
	public static final String PUBLICKEY_Q0 = "Q0";
	public static final String PUBLICKEY_G0 = "G0";
	public static final String PUBLICKEY_OWNER = "owner";
	public static final String PUBLICKEY_SIGN = "sign";
	/**
	 * Counts the six public entries: Y0, P0, Q0, G0, owner and sign.
	 */
	public static final int PUBLICKEY_INFONUMBER = 6;
	public static final String PUBLICKEY_FILEEXTENSION = "publickey";
	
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
	 * Counts those six plus X1, P1, Q1 and G1.
	 */
	public static final int PRIVATEKEY_INFONUMBER = 10;
	public static final String PRIVATEKEY_FILEEXTENSION = "privatekey";
	
	public static final String SECURITY_ALGO_DSA = "DSA";
	public static final String SECURITY_ALGO_MD5 = "MD5";
	
	public static final String PASSWORD_FILEEXTENSION = "password";
}
