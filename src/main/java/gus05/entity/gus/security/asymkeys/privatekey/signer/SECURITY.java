package gus05.entity.gus.security.asymkeys.privatekey.signer;

/**
 * Key names and counts shared by the key classes; each package keeps an identical copy.
 */
public class SECURITY {

	public static final String PUBLICKEY_Y0 = "Y0"; 		/* integer part of Y value */
	public static final String PUBLICKEY_P0 = "P0"; 		/* integer part of P value */
	public static final String PUBLICKEY_Q0 = "Q0"; 		/* integer part of Q value */
	public static final String PUBLICKEY_G0 = "G0"; 		/* integer part of G value */

	public static final String PUBLICKEY_OWNER = "owner"; 		/* public key owner */
	public static final String PUBLICKEY_SIGN = "sign"; 		/* signature */

	/**
	 * Y0, P0, Q0, G0, owner and sign make 6 entries; readers reject any other count.
	 */
	public static final int PUBLICKEY_INFONUMBER = 6;		/* fixed number of elements in java.util.Properties */
	public static final String PUBLICKEY_FILEEXTENSION = "publickey"; /* file form containing properties */

	public static final String PRIVATEKEY_X1 = "X1"; 		/* integer part of X value */
	public static final String PRIVATEKEY_P1 = "P1"; 		/* integer part of P value */
	public static final String PRIVATEKEY_Q1 = "Q1"; 		/* integer part of Q value */
	public static final String PRIVATEKEY_G1 = "G1"; 		/* integer part of G value */

	/**
	 * The private key file repeats the public key entries, so these names equal the PUBLICKEY
	 * ones.
	 */
	public static final String PRIVATEKEY_Y0 = "Y0"; 		/* integer part of Y value */
	public static final String PRIVATEKEY_P0 = "P0"; 		/* integer part of P value */
	public static final String PRIVATEKEY_Q0 = "Q0"; 		/* integer part of Q value */
	public static final String PRIVATEKEY_G0 = "G0"; 		/* integer part of G value */

	public static final String PRIVATEKEY_OWNER = "owner"; 		/* public key owner */
	public static final String PRIVATEKEY_SIGN = "sign"; 		/* signature */

	/**
	 * Four X1/P1/Q1/G1 entries plus the six public ones give 10.
	 */
	public static final int PRIVATEKEY_INFONUMBER = 10;		/* fixed number of elements in java.util.Properties */
	public static final String PRIVATEKEY_FILEEXTENSION = "privatekey"; /* file form containing properties */

	/**
	 * Must name the same algorithm in both the signer and the key factory, or keys and signatures
	 * will not match.
	 */
	public static final String SECURITY_ALGO_DSA = "DSA";		/* DSA algorithm name */
	public static final String SECURITY_ALGO_MD5 = "MD5";		/* MD5 algorithm name */

	public static final String PASSWORD_FILEEXTENSION = "password";

}
