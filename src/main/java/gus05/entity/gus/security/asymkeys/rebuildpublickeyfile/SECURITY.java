/*
 * Holds the property names, entry counts and file extensions shared by key files in this package,
 * plus algorithm names. The public set has six entries and the private set has ten.
 * RebuildPublicKeyFile reads a private key file with the PUBLICKEY_ names, which works because the
 * private file stores the same four public values under identical strings.
 */
package gus05.entity.gus.security.asymkeys.rebuildpublickeyfile;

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
     * Six, which matches the six PUBLICKEY_ property names that the rebuild copies.
     */
    public static final int         PUBLICKEY_INFONUMBER        = 6;
    /**
     * The rebuilt file is named after its owner followed by a dot and this extension.
     */
    public static final String      PUBLICKEY_FILEEXTENSION     = "publickey";
    // ----------------------------------------------------------------------


    // Private key file parameters definition -------------------------------
    public static final String      PRIVATEKEY_X1               = "X1";
    public static final String      PRIVATEKEY_P1               = "P1";
    public static final String      PRIVATEKEY_Q1               = "Q1";
    public static final String      PRIVATEKEY_G1               = "G1";
    /**
     * These four strings are the same as the PUBLICKEY_ names, which lets the rebuild read them
     * out of a private key file.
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
     * MD5 is a message-digest algorithm name in the Java Cryptography Architecture.
     */
    public static final String      SECURITY_ALGO_MD5           = "MD5";
    // ----------------------------------------------------------------------

    // Password files extension ---------------------------------------------
    public static final String      PASSWORD_FILEEXTENSION      = "password";

   }
