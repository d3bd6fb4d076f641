/*
 * Forwards each entity call one for one to the static methods of Endorf, so entities depend only
 * on this class.
 */
package gus05.framework.core;

import gus05.manager.gus.endorf.layer1.Endorf;

/**
 * The entities' only door to the manager.
 */
public class Outside
{
	public static Service service(Object source,String name) throws Exception
	{return Endorf.service(source,name);}

	public static Object resource(Object source,String name) throws Exception
	{return Endorf.resource(source,name);}

	public static void err(Object source,String method,Exception e)
	{Endorf.err(source,method,e);}
}
