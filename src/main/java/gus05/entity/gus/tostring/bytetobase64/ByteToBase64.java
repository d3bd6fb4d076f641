package gus05.entity.gus.tostring.bytetobase64;

import gus05.framework.core.Entity;
import gus05.framework.features.Transform;

import sun.misc.BASE64Encoder;

public class ByteToBase64 implements Entity,Transform {

  public String getName() {return "gus.tostring.bytetobase64";}
  public String getCreationDate() {return "2006.10.04";}
  
  private BASE64Encoder encoder=new BASE64Encoder();

  /**
   * Only byte arrays are accepted. Anything else, including null, throws.
   */
  public Object transform(Object data) throws Exception {
    if (data instanceof byte[]) {
      return encoder.encode((byte[])data);
    }
    else throw new Exception("Invalid data type: "+data);
  }

}
