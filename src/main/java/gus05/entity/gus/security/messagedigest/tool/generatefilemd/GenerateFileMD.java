/*
 * Lets the user pick a file, digests it through the service named builder1, puts the resulting
 * text on the clipboard and shows it in a dialog. The file is chosen and digested first, so if the
 * digest call throws, nothing is copied and no dialog appears.
 */
package gus05.entity.gus.security.messagedigest.tool.generatefilemd;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Execute;
import gus05.framework.resources.FileProvider;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * Generate File Message Digest
 */

public class GenerateFileMD  implements Entity,Execute {

  // entity
  public String getName() {return "gus.security.messagedigest.tool.generatefilemd";}
  public String getCreationDate() {return "2008.09.23";}
  
  /**
   * All three dependencies are looked up when the object is constructed, which is why the
   * constructor declares Exception.
   */
  private FileProvider		fileProvider=(FileProvider)Outside.resource(this,"gus.file.action.choose.file");
  private Service	        mdBuilder=Outside.service(this,"gus.security.messagedigest.builder1");
  private Service           clipboard=Outside.service(this,"gus.app.clipboard2");

  public GenerateFileMD() throws Exception {}

  public void execute() throws Exception {
    File file=fileProvider.getFile("open");//prompt for file
    if (file==null) return;//cancelled (tipically)
    // The service gets the File object itself, and its result is cast to String.
    String digest=(String)mdBuilder.transform(file);//digest file
    clipboard.give(digest);//copy to clipboard
    // A null parent centres the message dialog on the screen, and the call blocks until the user
    // closes it.
    JOptionPane.showMessageDialog(null,"message digest: "+digest);
  }

}
