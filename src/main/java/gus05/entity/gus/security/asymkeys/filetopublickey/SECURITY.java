/*
 * Holds the property keys, entry counts, file extensions and algorithm names that key loading
 * relies on. A public key file holds six entries: Y0, P0, Q0, G0, owner and sign. A private key
 * file holds ten, adding X1, P1, Q1 and G1 from the private key spec. The private Y0, P0, Q0, G0,
 * owner and sign keys have the same text as the public ones.
 */
package gus05.entity.gus.security.asymkeys.filetopublickey;

public class SECURITY {
	public final static String PUBLICKEY_Y0 = "Y0";
	public final static String PUBLICKEY_P0 = "P0";
	public final static String PUBLICKEY_Q0 = "Q0";
	public final static String PUBLICKEY_G0 = "G0";
	public final static String PUBLICKEY_OWNER = "owner";
	public final static String PUBLICKEY_SIGN = "sign";
	public final static int PUBLICKEY_INFONUMBER = 6;
	public final static String PUBLICKEY_FILEEXTENSION = "publickey";
	public final static String PRIVATEKEY_X1 = "X1";
	public final static String PRIVATEKEY_P1 = "P1";
	public final static String PRIVATEKEY_Q1 = "Q1";
	public final static String PRIVATEKEY_G1 = "G1";
	public final static String PRIVATEKEY_Y0 = "Y0";
	public final static String PRIVATEKEY_P0 = "P0";
	public final static String PRIVATEKEY_Q0 = "Q0";
	public final static String PRIVATEKEY_G0 = "G0";
	public final static String PRIVATEKEY_OWNER = "owner";
	public final static String PRIVATEKEY_SIGN = "sign";
	public final static int PRIVATEKEY_INFONUMBER = 10;
	public final static String PRIVATEKEY_FILEEXTENSION = "privatekey";
	public final static String SECURITY_ALGO_DSA = "DSA";
	public final static String SECURITY_ALGO_MD5 = "MD5";
	public final static String PASSWORD_FILEEXTENSION = "password";
}
