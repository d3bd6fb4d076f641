/*
 * Lazily creates one MD5 MessageDigest and returns that same object on every provide call.
 */
package gus05.entity.gus.security.messagedigest.instance.md5;

import gus05.framework.core.Entity;
import gus05.framework.features.Provide;

import java.security.MessageDigest;

public class InstanceMD5 implements Entity,Provide {

  // entity
  public String getName() {return "gus.security.messagedigest.instance.md5";}
  public String getCreationDate() {return "2008.06.15";}
  
  /**
   * The instance is cached, so every caller of provide gets the same object and shares its
   * internal state.
   */
  private MessageDigest md;

  public Object provide() throws Exception {
    // Created on the first call only. getInstance throws NoSuchAlgorithmException if no provider
    // supplies MD5.
    if (md==null) md=MessageDigest.getInstance("MD5");
    return md;
  }

}
