/*
 * One feature: look up an object by a string key.
 */
package gus05.framework.features;

public interface Retrieve
{
	public Object retrieve(String key) throws Exception;
}
