package gus05.entity.gus.tobytearray.base64tobyte;

import gus05.framework.core.Entity;
import gus05.framework.features.Transform;

import java.io.InputStream;

import sun.misc.BASE64Decoder;

public class Base64ToByte implements Entity,Transform {

  public String getName() {return "gus.tobytearray.base64tobyte";}
  public String getCreationDate() {return "2008.04.01";}
  
  private BASE64Decoder decoder=new BASE64Decoder();

  /**
   * Accepts a String or an InputStream. Any other type, including null, throws with the value in
   * the message.
   */
  public Object transform(Object data) throws Exception {
    if (data instanceof String) {
      return decoder.decodeBuffer((String)data);
    }
    else if (data instanceof InputStream) {
      return decoder.decodeBuffer((InputStream)data);
    }
    else throw new Exception("Invalid data type: "+data);
  }

}
