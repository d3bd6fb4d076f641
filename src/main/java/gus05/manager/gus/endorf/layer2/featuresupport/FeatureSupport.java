package gus05.manager.gus.endorf.layer2.featuresupport;

import gus05.framework.tools.DefaultSupport;
import gus05.manager.gus.endorf.layer1.Source;

/**
 * Tells its listeners when a service feature starts and ends: the event's source is the target
 * entity, its command "start:"/"end:" + the asking source + "@" + the feature name.
 */
public class FeatureSupport extends DefaultSupport
{
	public void featureStart(Source source,Object target,String feature,Object params)
	{
		// The command string is built only when someone listens. The params are never sent.
		if(!listeners().isEmpty()) send(target,"start:"+source+"@"+feature);
	}

	public void featureEnd(Source source,Object target,String feature,Object params)
	{
		if(!listeners().isEmpty()) send(target,"end:"+source+"@"+feature);
	}
}
