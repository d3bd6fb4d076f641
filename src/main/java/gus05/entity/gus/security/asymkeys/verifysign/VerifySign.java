/*
 * Checks that a Base64-encoded signature string is a valid DSA signature, under a given public
 * key, of the owner's name. give() returns normally when the check passes and throws, naming the
 * owner, when it fails. The Base64 decoder service and the Signature engine are obtained once in
 * the constructor and reused across calls.
 */
package gus05.entity.gus.security.asymkeys.verifysign;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;

import java.security.PublicKey;
import java.security.Signature;

public class VerifySign implements Entity, Give {

   public String getName() {
      return "gus.security.asymkeys.verifysign";
   }

   public String getCreationDate() {
      return "2008.06.12";
   }

   private Service base64Decoder;
   private Signature engine;

   public VerifySign() throws Exception {
      base64Decoder = Outside.service(this, "gus.tobytearray.base64tobyte");

      /* we suppose that DSA algorithm is installed */
      engine = Signature.getInstance(SECURITY.SECURITY_ALGO_DSA);
   }

   /**
    * Expects an Object[] of exactly {PublicKey, owner String, signature String}.
    */
   public void give(Object info) throws Exception {
      Object[] infos = (Object[]) info;

      if (infos.length != 3)
         throw new Exception("wrong info number: " + infos.length);

      PublicKey publicKey = (PublicKey) infos[0];
      String owner = (String) infos[1];
      String sign = (String) infos[2];

      if (!verifySign(publicKey, owner, sign))
         throw new Exception("sign verification failed for owner " + owner);
   }

   /**
    * verifies the sign of a given owner,
    * with the aid of the given public key
    */

   private boolean verifySign(PublicKey key, String owner, String sign)
         throws Exception {
      // initVerify resets the engine before each check.
      engine.initVerify(key);
      // The owner's bytes come from String.getBytes(), which uses the platform's default charset,
      // so they must match the bytes that were signed.
      engine.update(owner.getBytes());

      byte[] signature = decode(sign);
      return engine.verify(signature);
   }

   /**
    * The decoder service is expected to return a byte[] for the Base64 text; anything else fails
    * at the cast.
    */
   private byte[] decode(String s) throws Exception {
      return (byte[]) base64Decoder.transform(s);
   }
}
