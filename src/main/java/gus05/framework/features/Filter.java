/*
 * One feature: answer true or false about the given object.
 */
package gus05.framework.features;

public interface Filter
{
	public boolean filter(Object obj) throws Exception;
}
