/*
 * Property keys, entry counts, extensions and algorithm names used by FileToPrivateKey through a
 * static import. Private key files reuse the public names for their embedded public values.
 */
package gus05.entity.gus.security.asymkeys.filetoprivatekey;

public class SECURITY
{
	public static final String PUBLICKEY_Y0 = "Y0";
	public static final String PUBLICKEY_P0 = "P0";
	public static final String PUBLICKEY_Q0 = "Q0";
	public static final String PUBLICKEY_G0 = "G0";
	public static final String PUBLICKEY_OWNER = "owner";
	public static final String PUBLICKEY_SIGN = "sign";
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
	 * transform rejects a file whose entry count differs from ten, even when all required keys are
	 * present alongside an extra one.
	 */
	public static final int PRIVATEKEY_INFONUMBER = 10;
	/**
	 * The expected file name is built as owner + ".privatekey".
	 */
	public static final String PRIVATEKEY_FILEEXTENSION = "privatekey";
	
	/**
	 * This is the algorithm passed to KeyFactory.getInstance in the FileToPrivateKey constructor.
	 */
	public static final String SECURITY_ALGO_DSA = "DSA";
	public static final String SECURITY_ALGO_MD5 = "MD5";
	
	public static final String PASSWORD_FILEEXTENSION = "password";
}
