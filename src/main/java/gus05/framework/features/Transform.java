/*
 * One feature: turn the given object into another, returned object.
 */
package gus05.framework.features;

public interface Transform
{
	public Object transform(Object obj) throws Exception;
}
