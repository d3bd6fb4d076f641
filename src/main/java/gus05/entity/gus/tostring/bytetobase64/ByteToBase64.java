/*
 * Encodes a byte array as Base64 text with the MIME encoder, and rejects any other input type with
 * an exception.
 */
package gus05.entity.gus.tostring.bytetobase64;

import gus05.framework.core.Entity;
import gus05.framework.features.Transform;

import java.util.Base64;

public class ByteToBase64 implements Entity,Transform {

  public String getName() {return "gus.tostring.bytetobase64";}
  public String getCreationDate() {return "2006.10.04";}
  
  /**
   * Lines are wrapped at 76 characters with CRLF. A 16-byte input gives 24 characters ending in
   * "==" on one line; only inputs longer than 57 bytes wrap.
   */
  private Base64.Encoder encoder=Base64.getMimeEncoder();

  public Object transform(Object data) throws Exception {
    if (data instanceof byte[]) {
      return encoder.encodeToString((byte[])data);
    }
    else throw new Exception("Invalid data type: "+data);
  }

}
