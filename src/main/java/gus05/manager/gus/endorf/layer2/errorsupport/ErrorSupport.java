package gus05.manager.gus.endorf.layer2.errorsupport;

import gus05.framework.core.Entity;
import gus05.framework.tools.DefaultSupport;

/**
 * Tells its listeners of every error handled: the event's source is the entity in error.
 */
public class ErrorSupport extends DefaultSupport
{
	/**
	 * The command reads, for example, "save(): java.io.IOException: disk full", since it uses the
	 * exception's toString.
	 */
	public void handleError(Entity source,String method,Exception ex)
	{send(source,method+": "+ex);}
}
