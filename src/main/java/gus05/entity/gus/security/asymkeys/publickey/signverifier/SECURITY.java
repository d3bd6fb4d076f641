/*
 * Holds the property names, entry counts and file extensions used by key files in this package,
 * plus algorithm names. A public key file has six entries and a private key file has ten. The
 * private file repeats Y0, P0, Q0 and G0 under the same names as the public file.
 */
package gus05.entity.gus.security.asymkeys.publickey.signverifier;

/**
 * Application parameters
 */
public class SECURITY
   {

    // Public key file parameters definition --------------------------------
    public static final String      PUBLICKEY_Y0                = "Y0";
    public static final String      PUBLICKEY_P0                = "P0";
    public static final String      PUBLICKEY_Q0                = "Q0";
    public static final String      PUBLICKEY_G0                = "G0";
    public static final String      PUBLICKEY_OWNER             = "owner";
    public static final String      PUBLICKEY_SIGN              = "sign";
    /**
     * Six, which is the number of PUBLICKEY_ property names above.
     */
    public static final int         PUBLICKEY_INFONUMBER        = 6;
    /**
     * Key files are named after their owner followed by a dot and this extension, for example
     * "owner.publickey".
     */
    public static final String      PUBLICKEY_FILEEXTENSION     = "publickey";
    // ----------------------------------------------------------------------


    // Private key file parameters definition -------------------------------
    public static final String      PRIVATEKEY_X1               = "X1";
    public static final String      PRIVATEKEY_P1               = "P1";
    public static final String      PRIVATEKEY_Q1               = "Q1";
    public static final String      PRIVATEKEY_G1               = "G1";
    /**
     * These four strings are the same as the PUBLICKEY_ names, so the public values stored in a
     * private key file can be read with either constant.
     */
    public static final String      PRIVATEKEY_Y0               = "Y0";
    public static final String      PRIVATEKEY_P0               = "P0";
    public static final String      PRIVATEKEY_Q0               = "Q0";
    public static final String      PRIVATEKEY_G0               = "G0";
    public static final String      PRIVATEKEY_OWNER            = "owner";
    public static final String      PRIVATEKEY_SIGN             = "sign";
    /**
     * Ten, which is the number of PRIVATEKEY_ property names above.
     */
    public static final int         PRIVATEKEY_INFONUMBER       = 10;
    public static final String      PRIVATEKEY_FILEEXTENSION    = "privatekey";
    // ----------------------------------------------------------------------

    
    // Keys generation algorithm definition ---------------------------------
    public static final String      SECURITY_ALGO_DSA           = "DSA";
    /**
     * MD5 is a message-digest algorithm name in the Java Cryptography Architecture, not a key-pair
     * algorithm.
     */
    public static final String      SECURITY_ALGO_MD5           = "MD5";
    // ----------------------------------------------------------------------

    // Password files extension ---------------------------------------------
    public static final String      PASSWORD_FILEEXTENSION      = "password";

   }
