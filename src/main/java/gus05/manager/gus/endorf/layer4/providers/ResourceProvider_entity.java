package gus05.manager.gus.endorf.layer4.providers;

import gus05.manager.gus.endorf.layer1.Source;
import gus05.manager.gus.endorf.layer1.organs.ResourceProvider;
import gus05.manager.gus.endorf.layer4.system2.System2;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Makes the entity of a name from its loaded class: one shared instance when its multiplicity is
 * "unique", a new one per call otherwise.
 */
public class ResourceProvider_entity implements ResourceProvider
{
	/**
	 * Holds only the entities whose info says "unique".
	 */
	private Map uniqueMap=new HashMap();

	public Object provideResource(Source source,String name) throws Exception
	{
		// A unique entity is made once and then given to every source; the source plays no part.
		if(uniqueMap.containsKey(name)) return uniqueMap.get(name);
		Class clazz=System2.getEntityClass(name);
		if(clazz==null) throw new Exception("entity not found: "+name);
		Object entity;
		// A class without a no-argument constructor fails here with NoSuchMethodException.
		try {entity=clazz.getDeclaredConstructor().newInstance();}
		catch(InvocationTargetException ex)
		{
			// the constructor's own exception is passed on
			if(ex.getCause() instanceof Exception) throw (Exception)ex.getCause();
			// A cause that is an Error stays wrapped in the InvocationTargetException.
			throw ex;
		}
		Properties info=(Properties)System2.infoMap.get(name);
		// Missing info, or any other multiplicity, gives a new entity on every call. Storing
		// happens only after construction succeeds, so a failed entity is tried again next time.
		if(info!=null && "unique".equals(info.getProperty("multiplicity"))) uniqueMap.put(name,entity);
		return entity;
	}
}
