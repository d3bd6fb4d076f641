package gus05.manager.gus.endorf.layer1;

import gus05.framework.core.Service;
import gus05.manager.gus.endorf.layer1.organs.ErrorHandler;
import gus05.manager.gus.endorf.layer2.EndorfSystem;
import gus05.manager.gus.endorf.layer2.Impl_Service;

/**
 * Holds the organs and resolves every resource and service name by one rule:
 * provider#id, then the call mapping, then an internal object, then an entity.
 */
public class Endorf
{
	/**
	 * Static and set from outside; it must be set before err is called.
	 */
	public static ErrorHandler errorHandler;

	public static Object provideResource(Source source,String res) throws Exception
	{
		// Only the first '#' splits: "a#b#c" goes to provider "a" with id "b#c".
		int index=res.indexOf('#');
		if(index>=0)
		{
			String providerName=res.substring(0,index);
			if(!EndorfSystem.isProvider(providerName))
			{throw new Exception("unknown resource provider: "+providerName+" for "+res);}
			return EndorfSystem.getProvider(providerName).provideResource(source,res.substring(index+1));
		}
		// A mapped name goes through the whole rule again, so it may lead to a provider#id, an
		// internal object or another mapped name.
		if(EndorfSystem.mapping.containsKey(res))
		{return provideResource(source,(String)EndorfSystem.mapping.get(res));}
		if(EndorfSystem.isInternal(res))
		{return EndorfSystem.internalMap.get(res);}
		// An entity name is rewritten as the entity provider's provider#name and resolved again.
		if(EndorfSystem.isEntity(res))
		{return provideResource(source,EndorfSystem.RESOURCEPROVIDER_ENTITY+"#"+res);}
		throw new Exception("resource not found: "+res);
	}

	public static Service service(Object source,String name) throws Exception
	{
		Source src=new Source(source);
		// service wraps the resolved object in an Impl_Service, while resource returns it bare.
		return new Impl_Service(src,provideResource(src,name));
	}

	public static Object resource(Object source,String name) throws Exception
	{return provideResource(new Source(source),name);}

	public static void err(Object source,String method,Exception e)
	{errorHandler.sendError(EndorfSystem.toEntity(source),method,e);}
}
