/*
 * Computes the MD5 digest of a file's bytes, reading 8192-byte chunks, and returns it as MIME
 * Base64 text. A single MessageDigest is shared by every call and is reset first, so one instance
 * should not serve overlapping calls.
 */
package gus05.entity.gus.file.read.info.messagedigest;

import gus05.framework.core.Entity;
import gus05.framework.features.Transform;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import java.util.Base64;

public class FileReadInfoMessageDigest implements Entity,Transform{
    
    /**
     * getInstance throws if MD5 is unavailable, which is why the constructor declares Exception.
     */
    private MessageDigest   md      = MessageDigest.getInstance("MD5");
    /**
     * A 16-byte digest encodes to 24 characters, well under the MIME 76-character line limit, so
     * no line break appears.
     */
    private Base64.Encoder  encoder = Base64.getMimeEncoder();

    @Override
    public String getName() {return "gus.file.read.info.messagedigest";}

    @Override
    public String getCreationDate(){return "2006.10.04";}

    public FileReadInfoMessageDigest() throws Exception{}

    @Override
    public Object transform(Object o) throws Exception {
        File file = (File)o;
        FileInputStream in  = new FileInputStream(file);
        byte[]          buf = new byte[8192];
        int             rd;
        // Clears any state left by an earlier call that failed partway through reading.
        md.reset();
        try{
            while((rd=in.read(buf))!=-1){
                md.update(buf,0,rd);
            }
        }
        finally{in.close();}
        byte[] raw = md.digest();
        return encoder.encodeToString(raw);
    }
}
