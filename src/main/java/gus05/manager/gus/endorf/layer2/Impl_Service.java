/*
 * Gives one target object every feature. Each feature method checks that the target has the
 * matching interface, then reports featureStart, calls it, and reports featureEnd even when the
 * call throws. The Source is fixed at construction and passed with every report.
 */
package gus05.manager.gus.endorf.layer2;

import gus05.framework.core.Entity;
import gus05.framework.core.Service;
import gus05.framework.features.Execute;
import gus05.framework.features.Filter;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;
import gus05.framework.features.Provide;
import gus05.framework.features.Register;
import gus05.framework.features.Retrieve;
import gus05.framework.features.Support;
import gus05.framework.features.Transform;
import gus05.manager.gus.endorf.layer1.Source;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * What Outside.service hands out: the entity behind every feature, each call framed by the
 * feature support. A feature the entity lacks throws, except gui() (null) and the support
 * methods (nothing done, no listeners).
 */
public class Impl_Service implements Service
{
	private Source source;
	private Object target;

	public Impl_Service(Source source,Object target)
	{
		this.source=source;
		this.target=target;
	}

	/**
	 * Lets run take each feature call as a lambda, so the check and the start and end reports are
	 * written once.
	 */
	private interface Call
	{
		public Object call() throws Exception;
	}

	/**
	 * Runs one feature call between featureStart and featureEnd; throws when the entity lacks it.
	 */
	private Object run(Class feature,String featureName,Object params,Call call) throws Exception
	{
		// A null target fails this check and throws with the name "null", since
		// String.valueOf(null) gives "null".
		if(!feature.isInstance(target))
		{
			String name=target instanceof Entity?((Entity)target).getName():String.valueOf(target);
			throw new Exception("feature "+featureName+" not supported by "+name);
		}
		// Start is reported only after the check, so an unsupported call reports neither start nor
		// end.
		EndorfSystem.featureStart(source,target,featureName,params);
		// finally reports featureEnd even when the entity throws; the exception still reaches the
		// caller.
		try {return call.call();}
		finally {EndorfSystem.featureEnd(source,target,featureName,params);}
	}

	public void give(Object obj) throws Exception
	{run(Give.class,EndorfSystem.FEATURENAME_GIVE,obj,()->{((Give)target).give(obj);return null;});}

	public Object transform(Object obj) throws Exception
	{return run(Transform.class,EndorfSystem.FEATURENAME_TRANSFORM,obj,()->((Transform)target).transform(obj));}

	/**
	 * provide and execute report null as params, and register reports only the key.
	 */
	public Object provide() throws Exception
	{return run(Provide.class,EndorfSystem.FEATURENAME_PROVIDE,null,()->((Provide)target).provide());}

	public boolean filter(Object obj) throws Exception
	{return (Boolean)run(Filter.class,EndorfSystem.FEATURENAME_FILTER,obj,()->((Filter)target).filter(obj));}

	public Object retrieve(String key) throws Exception
	{return run(Retrieve.class,EndorfSystem.FEATURENAME_RETRIEVE,key,()->((Retrieve)target).retrieve(key));}

	public void execute() throws Exception
	{run(Execute.class,EndorfSystem.FEATURENAME_EXECUTE,null,()->{((Execute)target).execute();return null;});}

	public void register(String key,Object obj) throws Exception
	{run(Register.class,EndorfSystem.FEATURENAME_REGISTER,key,()->{((Register)target).register(key,obj);return null;});}

	public JComponent gui()
	{
		// A target without Graphic gives null with no start or end reported, so callers such as
		// EndorfManager.start can test for null.
		if(!(target instanceof Graphic)) return null;
		EndorfSystem.featureStart(source,target,EndorfSystem.FEATURENAME_GRAPHIC,null);
		JComponent gui=((Graphic)target).gui();
		EndorfSystem.featureEnd(source,target,EndorfSystem.FEATURENAME_GRAPHIC,null);
		return gui;
	}

	public void addActionListener(ActionListener l)
	{
		if(target instanceof Support) ((Support)target).addActionListener(l);
	}

	public void removeActionListener(ActionListener l)
	{
		if(target instanceof Support) ((Support)target).removeActionListener(l);
	}

	public List listeners()
	{
		// Without Support, a new empty list is made on each call, so adding to it changes nothing.
		return target instanceof Support?((Support)target).listeners():new ArrayList();
	}
}
