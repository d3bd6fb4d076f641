package gus05.entity.gus.security.asymkeys.proptopublickey;

/**
 * Same constants as the signer package copy; editing one copy does not update the others.
 */
public class SECURITY {

	public static final String PUBLICKEY_Y0 = "Y0"; 		/* integer part of Y value */
	public static final String PUBLICKEY_P0 = "P0"; 		/* integer part of P value */
	public static final String PUBLICKEY_Q0 = "Q0"; 		/* integer part of Q value */
	public static final String PUBLICKEY_G0 = "G0"; 		/* integer part of G value */

	public static final String PUBLICKEY_OWNER = "owner"; 		/* public key owner */
	public static final String PUBLICKEY_SIGN = "sign"; 		/* signature */

	/**
	 * Six entries: four key values, owner and sign.
	 */
	public static final int PUBLICKEY_INFONUMBER = 6;		/* fixed number of elements in java.util.Properties */
	public static final String PUBLICKEY_FILEEXTENSION = "publickey"; /* file form containing properties */

	/**
	 * These private key names end in 1 to stay apart from the public ones ending in 0.
	 */
	public static final String PRIVATEKEY_X1 = "X1"; 		/* integer part of X value */
	public static final String PRIVATEKEY_P1 = "P1"; 		/* integer part of P value */
	public static final String PRIVATEKEY_Q1 = "Q1"; 		/* integer part of Q value */
	public static final String PRIVATEKEY_G1 = "G1"; 		/* integer part of G value */

	/**
	 * Same names as the PUBLICKEY entries, because a private key file also carries its public
	 * part.
	 */
	public static final String PRIVATEKEY_Y0 = "Y0"; 		/* integer part of Y value */
	public static final String PRIVATEKEY_P0 = "P0"; 		/* integer part of P value */
	public static final String PRIVATEKEY_Q0 = "Q0"; 		/* integer part of Q value */
	public static final String PRIVATEKEY_G0 = "G0"; 		/* integer part of G value */

	public static final String PRIVATEKEY_OWNER = "owner"; 		/* public key owner */
	public static final String PRIVATEKEY_SIGN = "sign"; 		/* signature */

	/**
	 * 4 private plus 6 public entries give 10.
	 */
	public static final int PRIVATEKEY_INFONUMBER = 10;		/* fixed number of elements in java.util.Properties */
	public static final String PRIVATEKEY_FILEEXTENSION = "privatekey"; /* file form containing properties */

	/**
	 * Algorithm name handed to KeyFactory; changing it breaks parsing of stored DSA values.
	 */
	public static final String SECURITY_ALGO_DSA = "DSA";		/* DSA algorithm name */
	public static final String SECURITY_ALGO_MD5 = "MD5";		/* MD5 algorithm name */

	public static final String PASSWORD_FILEEXTENSION = "password";

}
