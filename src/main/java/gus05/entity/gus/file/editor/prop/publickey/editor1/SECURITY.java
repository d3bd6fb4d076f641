/*
 * Same property key names and constants as the SECURITY class in the private key editor package.
 * This copy lies in the same package as PublicKeyEditor1, which uses PUBLICKEY_OWNER from it
 * without an import.
 */
package gus05.entity.gus.file.editor.prop.publickey.editor1;

public class SECURITY
{
	//----  PUBLIC KEY  ---
	
	public static final String	PUBLICKEY_Y0	= "Y0";
	public static final String	PUBLICKEY_P0	= "P0";
	public static final String	PUBLICKEY_Q0	= "Q0";
	public static final String	PUBLICKEY_G0	= "G0";
	public static final String	PUBLICKEY_OWNER	= "owner";
	public static final String	PUBLICKEY_SIGN	= "sign";
	/**
	 * Six entries: Y0, P0, Q0, G0, owner and sign.
	 */
	public static final int		PUBLICKEY_INFONUMBER	= 6;
	public static final String	PUBLICKEY_FILEEXTENSION	= "publickey";

	//-----  PRIVATE KEY  ----
	
	public static final String	PRIVATEKEY_X1	= "X1";
	public static final String	PRIVATEKEY_P1	= "P1";
	public static final String	PRIVATEKEY_Q1	= "Q1";
	public static final String	PRIVATEKEY_G1	= "G1";
	/**
	 * Private key files reuse the public key names for these six entries.
	 */
	public static final String	PRIVATEKEY_Y0	= PUBLICKEY_Y0;
	public static final String	PRIVATEKEY_P0	= PUBLICKEY_P0;
	public static final String	PRIVATEKEY_Q0	= PUBLICKEY_Q0;
	public static final String	PRIVATEKEY_G0	= PUBLICKEY_G0;
	public static final String	PRIVATEKEY_OWNER= PUBLICKEY_OWNER;
	public static final String	PRIVATEKEY_SIGN	= PUBLICKEY_SIGN;
	/**
	 * The six shared entries plus X1, P1, Q1 and G1.
	 */
	public static final int		PRIVATEKEY_INFONUMBER	= 10;
	public static final String	PRIVATEKEY_FILEEXTENSION= "privatekey";

	//-----  ALGO TYPE  ------
	
	public static final String	SECURITY_ALGO_DSA	= "DSA";
	public static final String	SECURITY_ALGO_MD5	= "MD5";

	//----  PASSWORD  -----
	public static final String	PASSWORD_FILEEXTENSION	= "password";
}
