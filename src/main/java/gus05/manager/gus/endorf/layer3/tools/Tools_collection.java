package gus05.manager.gus.endorf.layer3.tools;

import java.util.Iterator;
import java.util.Map;

public class Tools_collection
{
	/**
	 * Adds the source's entries whose key the target lacks.
	 */
	public static void complete(Map target,Map source)
	{
		for(Iterator it=source.keySet().iterator();it.hasNext();)
		{
			Object key=it.next();
			// The target's values win. A key mapped to null in the target still counts as present
			// and is left alone.
			if(!target.containsKey(key)) target.put(key,source.get(key));
		}
	}
}
