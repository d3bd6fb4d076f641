/*
 * Builds signature verifiers. transform takes a PublicKey and returns a Filter; that Filter takes
 * a two-element array of data and a base64 signature string and checks the signature with the
 * single DSA Signature object held by the outer instance. The data may be a byte array, a String,
 * an InputStream read in BUFFER-sized chunks, or a File that is opened and closed around the read.
 * The signature string is decoded by an outside base64 service after the data has been fed in.
 * Every verifier built by one instance shares that Signature, and each verification first
 * re-initialises it with its own key.
 */
package gus05.entity.gus.security.asymkeys.publickey.signverifier;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Filter;
import gus05.framework.features.Transform;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.Signature;

// Use:
//    Object[] info = {dataSource, dataSignatureBase64};
//    boolean ok = verifier.filter(info);
public class PublicKeySignVerifier implements Entity, Transform
   {

    private Service base64Decoder = Outside.service(this, "gus.tobytearray.base64tobyte");

    /**
     * SECURITY here is the class of the same name in this package, so the algorithm name is "DSA".
     */
    private Signature signature = Signature.getInstance(SECURITY.SECURITY_ALGO_DSA);

    @Override
    public String getName() {
        return "gus.security.asymkeys.publickey.signverifier";
    }

    @Override
    public String getCreationDate() {
        return "2008.07.01";
    }

    public PublicKeySignVerifier() throws Exception
       {
       }

    /**
     * Chunk size in bytes used when streaming InputStream or File data into the signature.
     */
    public static int BUFFER = 2048;

    /**
     * Any source that is not a PublicKey fails with a ClassCastException.
     */
    public Object transform(Object source) throws Exception
       {
        PublicKey publicKey = (PublicKey) source;
        return new SignVerifier(publicKey);
       }

    private class SignVerifier implements Filter
       {
        private PublicKey key;

        public SignVerifier(PublicKey key)
           {
            super();
            this.key = key;
           }

        public boolean filter(Object info) throws Exception
           {
            Object[] infos = (Object[]) info;
            
            // Exactly two entries are required, data first and the signature string second; any
            // other count throws with that count.
            if(infos.length != 2)
                throw new Exception("wrong info number: "+infos.length);

            Object data = infos[0];
            String sigString = (String) infos[1];
            
            return verifySign(key, data, sigString);
           }
       }

    private boolean verifySign(PublicKey publicKey, Object data, String signatureString) throws Exception
       {
        if(data instanceof byte[])
            return verify(publicKey, (byte[])data, signatureString);

        // getBytes uses the platform default charset, so the signed bytes must have been produced
        // with the same encoding.
        if(data instanceof String)
            return verify(publicKey, ((String)data).getBytes(), signatureString);

        if(data instanceof InputStream)
            return verify(publicKey, ((InputStream)data), signatureString);

        if(data instanceof File)
           {
            // The stream is closed in the finally block even when verification throws.
            InputStream fileInput = new FileInputStream((File)data);
            try
               {
                return verify(publicKey, fileInput, signatureString);
               }
            finally
               {
                fileInput.close();
               }
           }

        // A null data value matches no instanceof test and fails here with a NullPointerException
        // from getClass.
        throw new Exception("Invalid input: " + data.getClass().getName());
       }

    private boolean verify(PublicKey publicKey, byte[] data, String signatureString) throws Exception
       {
        // initVerify resets any state left in the shared Signature before this key's data is
        // added.
        signature.initVerify(publicKey);
        signature.update(data);
        byte[] signatureByte = decode(signatureString);
        return signature.verify(signatureByte);
       }

    private boolean verify(PublicKey publicKey, InputStream dataInput, String signatureString) throws Exception
       {
        signature.initVerify(publicKey);

        byte[] tab = new byte[BUFFER];
        int i;
        // Only the i bytes actually read are fed in; for example, a 5000-byte stream gives updates
        // of 2048, 2048 and 904 bytes, and then -1 ends the loop.
        while((i = dataInput.read(tab, 0, BUFFER))!=-1)
            signature.update(tab, 0, i);

        byte[] signatureByte = decode(signatureString);
        return signature.verify(signatureByte);
       }

    private byte[] decode(String signatureString) throws Exception
       {
        return (byte[]) base64Decoder.transform(signatureString);
       }

   }
