/*
 * Decodes Base64 text, given as a String or read fully from an InputStream, into a byte array with
 * the MIME decoder.
 */
package gus05.entity.gus.tobytearray.base64tobyte;

import gus05.framework.core.Entity;
import gus05.framework.features.Transform;

import java.io.InputStream;

import java.util.Base64;

public class Base64ToByte implements Entity,Transform {

  public String getName() {return "gus.tobytearray.base64tobyte";}
  public String getCreationDate() {return "2008.04.01";}
  
  /**
   * The MIME decoder ignores characters outside the Base64 alphabet, such as the line breaks that
   * the MIME encoder in ByteToBase64 inserts.
   */
  private Base64.Decoder decoder=Base64.getMimeDecoder();

  public Object transform(Object data) throws Exception {
    if (data instanceof String) {
      return decoder.decode((String)data);
    }
    else if (data instanceof InputStream) {
      // readAllBytes reads up to the end of the stream but does not close it, so closing stays
      // with the caller.
      return decoder.decode(((InputStream)data).readAllBytes());
    }
    else throw new Exception("Invalid data type: "+data);
  }

}
