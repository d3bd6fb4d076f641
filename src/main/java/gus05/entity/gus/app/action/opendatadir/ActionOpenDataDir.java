/*
 * Exposes an action, built with the id openDataDir, that hands the data directory File to the
 * exploredir service when executed. The service and the directory are both fetched in field
 * initializers, before the constructor builds the action. After that, provide returns the action
 * and execute passes the same File on every call.
 */
package gus05.entity.gus.app.action.opendatadir;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Execute;
import gus05.framework.features.Provide;
import gus05.framework.resources.ActionBuilder;

import java.io.File;

import javax.swing.Action;

public class ActionOpenDataDir
  implements Entity,Provide,Execute {

  public static final String ACTIONID_OPENDATADIR = "openDataDir";

  private ActionBuilder actionBuilder;
  private Action openAction;
  private Service exploreDir =
        Outside.service(this, "gus.file.action.exploredir");
  private File dataDir = (File) Outside.resource (this, "dataDir");

  public String getName() {
    return "gus.app.action.opendatadir";
  }

  public String getCreationDate() {
    return "2008.06.28";
  }

  public ActionOpenDataDir() throws Exception {
    actionBuilder =
      (ActionBuilder) Outside.resource (this,"app.actionbuilder");
    openAction = actionBuilder.build (ACTIONID_OPENDATADIR,this);
  }

  public Object provide() throws Exception {
    return openAction;
  }

  public void execute() throws Exception {
    exploreDir.give(dataDir);
  }
}
