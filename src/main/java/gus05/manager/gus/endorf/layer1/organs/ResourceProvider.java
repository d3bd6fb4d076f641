/*
 * Resolves the id that follows the '#' of a provider#id resource name.
 */
package gus05.manager.gus.endorf.layer1.organs;

import gus05.manager.gus.endorf.layer1.Source;

public interface ResourceProvider
{
	public Object provideResource(Source source,String id) throws Exception;
}
