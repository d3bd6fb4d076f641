package gus05.manager.gus.endorf.layer1;

import gus05.framework.core.Entity;

/**
 * The object that asks for a resource or a service, named as the logs name it.
 */
public class Source
{
	private Object source;

	public Source(Object source)
	{this.source=source;}

	public String toString()
	{
		// Gives "null", an entity's name, or the simple class name: the manager shows as
		// "EndorfManager".
		if(source==null) return "null";
		if(source instanceof Entity) return ((Entity)source).getName();
		return source.getClass().getSimpleName();
	}
}
