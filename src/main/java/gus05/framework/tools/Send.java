/*
 * Sends a text message on behalf of a source object to listeners.
 */
package gus05.framework.tools;

public interface Send
{
	public void send(Object source,String message);
}
