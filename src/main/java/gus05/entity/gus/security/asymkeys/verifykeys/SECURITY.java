/*
 * Holds the string names and counts for the fields of public and private key records, the file
 * extensions used for key and password files, and the algorithm names; VerifyKeys reads the DSA
 * name to create its signature engine.
 */
package gus05.entity.gus.security.asymkeys.verifykeys;

public class SECURITY {
   public static final String
      PUBLICKEY_Y0 = "Y0", PUBLICKEY_P0 = "P0",
      PUBLICKEY_Q0 = "Q0", PUBLICKEY_G0 = "G0",
      PUBLICKEY_OWNER = "owner", PUBLICKEY_SIGN = "sign";

   /**
    * Equals the number of PUBLICKEY_ field names above: Y0, P0, Q0, G0, owner, sign.
    */
   public static final int
      PUBLICKEY_INFONUMBER = 6;

   public static final String
      PUBLICKEY_FILEEXTENSION = "publickey";

   /**
    * The private-key Y0, P0, Q0, G0, owner and sign names use the same strings as their public-key
    * counterparts.
    */
   public static final String
      PRIVATEKEY_X1 = "X1",
      PRIVATEKEY_P1 = "P1", PRIVATEKEY_Q1 = "Q1", PRIVATEKEY_G1 = "G1",
      PRIVATEKEY_Y0 = "Y0", PRIVATEKEY_P0 = "P0",
      PRIVATEKEY_Q0 = "Q0", PRIVATEKEY_G0 = "G0",
      PRIVATEKEY_OWNER = "owner", PRIVATEKEY_SIGN = "sign";

   /**
    * Equals the number of PRIVATEKEY_ field names above.
    */
   public static final int
      PRIVATEKEY_INFONUMBER = 10;

   public static final String
      PRIVATEKEY_FILEEXTENSION = "privatekey";

   public static final String
      SECURITY_ALGO_DSA = "DSA", SECURITY_ALGO_MD5 = "MD5";

   public static final String
      PASSWORD_FILEEXTENSION = "password";
}
