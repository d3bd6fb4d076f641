/*
 * Forwards errors reported through the ErrorHandler interface to EndorfSystem.handleError, which
 * notifies listeners, counts the error and logs it.
 */
package gus05.manager.gus.endorf.layer2;

import gus05.framework.core.Entity;
import gus05.manager.gus.endorf.layer1.organs.ErrorHandler;

public class Impl_ErrorHandler implements ErrorHandler {
  
  public Impl_ErrorHandler() {}
  
  public void sendError(Entity source,String errorLocation,Exception ex) {
    EndorfSystem.handleError(source,errorLocation,ex);
  }

}
