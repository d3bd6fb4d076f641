/*
 * Starts an application by initializing EndorfSystem and then running the given Execute object.
 * Any exception from the run is logged and then treated as fatal, which ends the JVM with status
 * 1.
 */
package gus05.manager.gus.endorf.layer2;

import gus05.framework.features.Execute;
import gus05.manager.gus.endorf.layer1.organs.AppLauncher;

import java.util.Date;

public class Impl_AppLauncher implements AppLauncher {
  
  private Execute app;

  public Impl_AppLauncher(Execute app) {
    this.app=app;
  }
  
  public void launchApp(Object appObject,Date startDate,String appName,String[] args) {
    // init must come first, because the error handling used in executeApp relies on the streams
    // and supports that init creates.
    EndorfSystem.init(appObject,startDate,appName,args);
    executeApp();
  }

  private void executeApp() {
    try {
      app.execute();
    } 
    catch (Exception ex) {
      // Logging before FATAL_ERROR records the error count and stack trace before the blocking
      // dialog and exit.
      EndorfSystem.handleError(this,"executeApp()",ex);
      EndorfSystem.FATAL_ERROR(this,"executeApp()",ex.toString());
    }
  }

}
