/*
 * One feature: hand an object to the entity, with no result.
 */
package gus05.framework.features;

public interface Give
{
	public void give(Object obj) throws Exception;
}
