package gus05.entity.gus.security.asymkeys.publickey.proppanel1;

/**
 * Copy of the shared constants; this panel reads the PUBLICKEY names only.
 */
public class SECURITY {

	public static final String PUBLICKEY_Y0 = "Y0"; 		/* integer part of Y value */
	public static final String PUBLICKEY_P0 = "P0"; 		/* integer part of P value */
	public static final String PUBLICKEY_Q0 = "Q0"; 		/* integer part of Q value */
	public static final String PUBLICKEY_G0 = "G0"; 		/* integer part of G value */

	public static final String PUBLICKEY_OWNER = "owner"; 		/* public key owner */
	public static final String PUBLICKEY_SIGN = "sign"; 		/* signature */

	/**
	 * A complete public key holds six entries, without the error entry.
	 */
	public static final int PUBLICKEY_INFONUMBER = 6;		/* fixed number of elements in java.util.Properties */
	public static final String PUBLICKEY_FILEEXTENSION = "publickey"; /* file form containing properties */

	public static final String PRIVATEKEY_X1 = "X1"; 		/* integer part of X value */
	public static final String PRIVATEKEY_P1 = "P1"; 		/* integer part of P value */
	public static final String PRIVATEKEY_Q1 = "Q1"; 		/* integer part of Q value */
	public static final String PRIVATEKEY_G1 = "G1"; 		/* integer part of G value */

	/**
	 * Same names as the public entries, since a private key file repeats them.
	 */
	public static final String PRIVATEKEY_Y0 = "Y0"; 		/* integer part of Y value */
	public static final String PRIVATEKEY_P0 = "P0"; 		/* integer part of P value */
	public static final String PRIVATEKEY_Q0 = "Q0"; 		/* integer part of Q value */
	public static final String PRIVATEKEY_G0 = "G0"; 		/* integer part of G value */

	public static final String PRIVATEKEY_OWNER = "owner"; 		/* public key owner */
	public static final String PRIVATEKEY_SIGN = "sign"; 		/* signature */

	/**
	 * Ten entries: six public and four private.
	 */
	public static final int PRIVATEKEY_INFONUMBER = 10;		/* fixed number of elements in java.util.Properties */
	public static final String PRIVATEKEY_FILEEXTENSION = "privatekey"; /* file form containing properties */

	/**
	 * Algorithm names kept for consistency with the other copies.
	 */
	public static final String SECURITY_ALGO_DSA = "DSA";		/* DSA algorithm name */
	public static final String SECURITY_ALGO_MD5 = "MD5";		/* MD5 algorithm name */

	public static final String PASSWORD_FILEEXTENSION = "password";

}
