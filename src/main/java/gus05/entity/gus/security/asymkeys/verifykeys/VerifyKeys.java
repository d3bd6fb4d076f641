/*
 * Checks that a private key and a public key belong together by signing 30 random bytes with the
 * private key and verifying the result with the public key. give() returns normally on a match and
 * throws otherwise. A single DSA Signature engine is kept for the life of the object, and it is
 * re-initialised before each sign and each verify.
 */
package gus05.entity.gus.security.asymkeys.verifykeys;

import gus05.framework.core.Entity;
import gus05.framework.features.Give;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

public class VerifyKeys implements Entity, Give {

   public String getName() {
      return "gus.security.asymkeys.verifykeys";
   }

   public String getCreationDate() {
      return "2008.06.12";
   }

   private Signature engine;

   /**
    * Signature.getInstance throws if no provider supplies DSA, so construction fails in that case.
    */
   public VerifyKeys() throws Exception {
      /* we suppose that DSA algorithm is installed */
      engine = Signature.getInstance(SECURITY.SECURITY_ALGO_DSA);
   }

   /**
    * Expects an Object[] of exactly {PrivateKey, PublicKey}, in that order.
    */
   public void give(Object info) throws Exception {
      Object[] keys = (Object[]) info;

      if (keys.length != 2)
         throw new Exception("wrong keys number: " + keys.length);

      PrivateKey key0 = (PrivateKey) keys[0];
      PublicKey key1 = (PublicKey) keys[1];

      if (!verifyKeys(key0, key1, randomData(30)))
         throw new Exception("key verification failed");
   }

   /**
    * makes a test: byte sign with the private key, then
    * verification with the public key. If successful, the keys match.
    */

   private boolean verifyKeys(PrivateKey privateKey,
      PublicKey publicKey, byte[] datas) throws Exception {
      // initSign resets the engine, so no state from an earlier call leaks into this signature.
      engine.initSign(privateKey);
      engine.update(datas);
      byte[] sign = engine.sign();

      engine.initVerify(publicKey);
      engine.update(datas);
      // Returns false when the signature does not match the data under this public key.
      return engine.verify(sign);
   }

   private byte[] randomData(int length) {
      byte[] bytes = new byte[length];
      for (int i = 0; i < length; i++)
         bytes[i] = randomByte();
      return bytes;
   }

   private byte randomByte() {
      // Math.random() * 255 lies in [0, 255) and is truncated to a value from 0 to 254; the cast
      // to byte turns 128 to 254 into negative values.
      return (byte) (Math.random() * 255);
   }
}
