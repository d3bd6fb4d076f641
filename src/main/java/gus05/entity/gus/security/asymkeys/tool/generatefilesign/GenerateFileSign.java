/*
 * Lets the user pick a file, signs it with the private key passed to give(), copies the resulting
 * signature string to the clipboard and shows it in a dialog. The file chooser, signer and
 * clipboard come from framework lookups made in the constructor.
 */
package gus05.entity.gus.security.asymkeys.tool.generatefilesign;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;
import gus05.framework.features.Transform;
import gus05.framework.resources.FileProvider;

import java.io.File;
import java.security.PrivateKey;

import javax.swing.JOptionPane;

public class GenerateFileSign implements Entity, Give {

   public String getName() {
      return "gus.security.asymkeys.tool.generatefilesign";
   }

   public String getCreationDate() {
      return "2008.09.23";
   }

   private FileProvider fileProvider;
   private Service signer;
   private Service clipboard;

   public GenerateFileSign() throws Exception {
      fileProvider = (FileProvider) Outside.resource(this, "gus.file.action.choose.file");
      signer = Outside.service(this, "gus.security.asymkeys.privatekey.signer");
      clipboard = Outside.service(this, "gus.app.clipboard2");
   }

   /**
    * info must be a PrivateKey; if the user cancels the file chooser, nothing is signed or copied.
    */
   public void give(Object info) throws Exception {
      PrivateKey key = (PrivateKey) info;

      File file = fileProvider.getFile("open");
      if (file == null)
         return;

      // A signing Transform is built for this key on each call, so it is not reused between keys.
      Transform signTransformer = (Transform) signer.transform(key);
      String signature = (String) signTransformer.transform(file);

      clipboard.give(signature);
      JOptionPane.showMessageDialog(null, "signature: " + signature);
   }
}
