/*
 * One feature: produce an object without being given any argument.
 */
package gus05.framework.features;

public interface Provide
{
	public Object provide() throws Exception;
}
