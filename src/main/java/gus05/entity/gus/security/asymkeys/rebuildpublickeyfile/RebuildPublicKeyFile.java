/*
 * Regenerates a public key properties file from a private key properties file. give loads the
 * private file and copies its owner, sign, Y0, P0, Q0 and G0 entries into new Properties. It
 * writes them beside the private file as the owner name plus ".publickey", marks that file
 * read-only, and then passes both files to an outside check service. If any of the six entries is
 * missing, an exception is thrown before anything is written. The loading and storing helpers
 * close their streams in finally blocks.
 */
package gus05.entity.gus.security.asymkeys.rebuildpublickeyfile;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/*
 *
 *    Rebuild the user public key file
 *    referenced in a private key file
 *
 *    1- read and check private key file
 *    2- build the corresponding public key file
 *    3- check the public key file
 *
 */
public class RebuildPublicKeyFile implements Entity, Give
   {
    @Override
    public String getName() {
        return "gus.security.asymkeys.rebuildpublickeyfile";
    }

    @Override
    public String getCreationDate() {
        return "2008.06.12";
    }

    public RebuildPublicKeyFile() throws Exception
       {
       }

    /**
     * Receives a two-element File array, private file first and public file second.
     */
    private Service checkKeyFiles = Outside.service(this, "gus.security.asymkeys.checkkeyfiles");

    public void give(Object source) throws Exception
       {
        
        // 1- read and check private key file
        File privateKeyFile = (File) source;
        // An unreadable file throws IOException here, before any output is produced.
        Properties prop = prop(privateKeyFile);


        // 2- build the corresponding public key file
        Properties pKeyFileProp = new Properties();

        // The PUBLICKEY_ names are used to read the private file; this works because they are the
        // same strings as the matching PRIVATEKEY_ names.
        transfert(prop, pKeyFileProp, SECURITY.PUBLICKEY_OWNER);
        transfert(prop, pKeyFileProp, SECURITY.PUBLICKEY_SIGN);

        transfert(prop, pKeyFileProp, SECURITY.PUBLICKEY_Y0);
        transfert(prop, pKeyFileProp, SECURITY.PUBLICKEY_P0);
        transfert(prop, pKeyFileProp, SECURITY.PUBLICKEY_Q0);
        transfert(prop, pKeyFileProp, SECURITY.PUBLICKEY_G0);

        String owner = prop.getProperty(SECURITY.PUBLICKEY_OWNER);
        File parentFolder = privateKeyFile.getParentFile();
        // With owner "team" and a private key at keys/x.privatekey, the output is
        // keys/team.publickey; a private file with no parent path places it in the working
        // directory.
        File publicKeyFile = new File(parentFolder, owner + "." + SECURITY.PUBLICKEY_FILEEXTENSION);
        // Clears the read-only flag left by an earlier rebuild, so the FileOutputStream in store
        // can overwrite the file.
        publicKeyFile.setWritable(true);
        store(publicKeyFile, pKeyFileProp, "public key specifications for "+owner);

        // change the public key properties file right
        publicKeyFile.setReadOnly();

        // 3- check the public key file
        checkKeyFiles.give(new File[]{privateKeyFile, publicKeyFile});
       }

    private void transfert(Properties prop, Properties trg, String propkey) throws Exception
       {
        // A missing key throws an exception that names the key, which stops the rebuild early.
        if(!prop.containsKey(propkey))
            throw new Exception("property "+propkey+" not found");

        trg.setProperty(propkey, prop.getProperty(propkey));
       }

    private void store(File pKeyFile, Properties trg, String commenttext) throws IOException
       {
        FileOutputStream output = new FileOutputStream(pKeyFile);
        // Properties.store writes the comment and a timestamp line before the entries.
        try {trg.store(output, commenttext);}
        finally {output.close();}
       }

    private Properties prop(File file) throws IOException
       {
        Properties prop = new Properties();
        FileInputStream input = new FileInputStream(file);
        try {prop.load(input);}
        finally {input.close();}
        return prop;
       }
   }
