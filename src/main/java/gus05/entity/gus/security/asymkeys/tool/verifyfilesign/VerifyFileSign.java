/*
 * Lets the user pick a file and type its signature, then checks that signature against the public
 * key passed to give(). The result is shown as a valid or not-valid message. Cancelling either
 * prompt ends the call silently.
 */
package gus05.entity.gus.security.asymkeys.tool.verifyfilesign;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Filter;
import gus05.framework.features.Give;
import gus05.framework.resources.FileProvider;

import java.io.File;
import java.security.PublicKey;

import javax.swing.JOptionPane;

public class VerifyFileSign implements Entity, Give {

   public String getName() {
      return "gus.security.asymkeys.tool.verifyfilesign";
   }

   public String getCreationDate() {
      return "2008.09.23";
   }

   private FileProvider fileProvider;
   private Service verifier;

   public VerifyFileSign() throws Exception {
      fileProvider = (FileProvider) Outside.resource(this, "gus.file.action.choose.file");
      verifier = Outside.service(this, "gus.security.asymkeys.publickey.signverifier");
   }

   /**
    * info must be a PublicKey; the file chooser opens before the signature prompt.
    */
   public void give(Object info) throws Exception {
      PublicKey key = (PublicKey) info;

      File file = fileProvider.getFile("open");
      if (file == null)
         return;

      String signature = JOptionPane.showInputDialog("Enter file signature");
      if (signature == null)
         return;

      // The verifier service returns a Filter for this key; it takes an Object[] of {file,
      // signature text} and answers whether the signature is valid.
      Filter filter = (Filter) verifier.transform(key);
      boolean check = filter.filter(new Object[] {file, signature});

      JOptionPane.showMessageDialog(null,
         check ? "signature is valid" : "signature is NOT valid");
   }
}
