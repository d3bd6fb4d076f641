/*
 * Looks up a string by key, for whoever implements it.
 */
package gus05.framework.resources;

public interface StringProvider
{
	public String getString(String key);
}
