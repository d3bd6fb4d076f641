/*
 * Computes a message digest of bytes, text, a stream, a file or a URL and returns it as Base64
 * text. The MessageDigest comes from the service registered under the name InstanceMD5 reports as
 * its own, and the encoding from the service named like ByteToBase64. Every input kind ends up in
 * one of two private digest methods, which reset the shared digest, feed it, finish it and hand
 * the raw bytes to encode.
 */
package gus05.entity.gus.security.messagedigest.builder2;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Transform;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;

/**
 * base64 encoded message digest
 */

public class MessageDigestBuilder2 implements Entity,Transform {

  // entity
  public String getName() {return "gus.security.messagedigest.builder2";}
  public String getCreationDate() {return "2008.06.15";}
  
  /**
   * Field initializers run in the order written, so mdInstance must stay above md; if the line
   * that initializes md came first, it would call provide on a null field.
   */
  private Service mdInstance=Outside.service(this,"gus.security.messagedigest.instance.md5");
  private Service base64Encoder=Outside.service(this,"gus.tostring.bytetobase64");
  private MessageDigest md=(MessageDigest)mdInstance.provide();

  /**
   * The constructor declares Exception because the field initializers call provide, which can
   * throw.
   */
  public MessageDigestBuilder2() throws Exception {}

  /**
   * A String is turned into bytes with the platform default charset. A File or URL is opened here
   * and closed by digest(InputStream). A null input matches no branch, so the final line fails on
   * input.getClass() with a NullPointerException instead of the "Invalid input" exception.
   */
  public Object transform(Object input) throws Exception {
    if (input instanceof byte[]) return digest((byte[])input);
    if (input instanceof String) return digest(((String)input).getBytes());
    if (input instanceof InputStream) return digest((InputStream)input);
    if (input instanceof File) return digest(new FileInputStream((File)input));
    if (input instanceof URL) return digest(((URL)input).openStream());
    throw new Exception("Invalid input: "+input.getClass().getName());
  }

  private String digest(InputStream in) throws Exception {
    // Reset first so that bytes left over from an earlier call that failed partway, before
    // digest() could clear them, do not end up in this result.
    md.reset();
    // Each read fills up to 8 KiB and only the bytes actually read are passed to update. A
    // 20000-byte file, for example, is fed as 8192, 8192 and 3616 bytes.
    byte[] buffer=new byte[1024*8];
    int length;
    // The stream is closed here, so streams opened for File and URL inputs are closed, read
    // fully or not.
    try {while ((length=in.read(buffer))!=-1) md.update(buffer,0,length);}//read & update
    finally {in.close();}
    return encode(md.digest());
  }

  private String digest(byte[] bytes) throws Exception {
    md.reset();
    md.update(bytes);
    return encode(md.digest());
  }

  private String encode(byte[] digest) throws Exception {
    return (String)base64Encoder.transform(digest);
  }

}
