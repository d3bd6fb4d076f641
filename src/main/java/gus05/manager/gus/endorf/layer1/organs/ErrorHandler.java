/*
 * Receives an exception with the entity and location it came from.
 */
package gus05.manager.gus.endorf.layer1.organs;

import gus05.framework.core.Entity;

public interface ErrorHandler
{
	public void sendError(Entity source,String errorLocation,Exception ex);
}
