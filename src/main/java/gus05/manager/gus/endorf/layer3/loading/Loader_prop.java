/*
 * Collects application properties into System1.properties, first from the inside "properties"
 * resource and then from an outside property file. The outside file is chosen by the
 * "path.propertyfile" property when it is set, otherwise by System1.propFile. When
 * System1.initOutside is set, missing path defaults are written into the outside file before
 * registration. Every registration merges into the shared map, optionally dumps the entries and
 * adds their count to the loader total.
 */
package gus05.manager.gus.endorf.layer3.loading;

import gus05.manager.gus.endorf.layer3.system1.System1;
import gus05.manager.gus.endorf.layer3.tools.Tools_debug;
import gus05.manager.gus.endorf.layer3.tools.Tools_file;

import java.io.File;
import java.util.Properties;

public class Loader_prop extends Loader
{
	public Loader_prop()
	{
		super("properties");
	}
	
	protected void insideLoad()
	{
		try
		{
			Properties prop=insideProp("properties");
			if(prop==null){return;}
			
			registerProperties(prop);
			
			debug
			(
				"insideLoad()",
				"load "+prop.size()
				+" properties from inside"
			);
		}
		catch(Exception ex){System1.handleError(this,"insideLoad()",ex);}
	}
	
	protected void outsideLoad()
	{
		try
		{
			// A "path.propertyfile" property already registered, for example from the inside
			// resource, replaces the default property file location.
			if(System1.hasProperty("path.propertyfile"))
			{
				System1.propFile=System1.searchFile("path.propertyfile");
			}
			
			File file=outsideFile(System1.propFile,"property file");
			if(file==null){return;}
				
			Properties prop=Tools_file.prop(file);
			
			// Defaults are filled in and saved before registering, so the registered set also
			// holds the added path entries.
			if(System1.initOutside){initProperties(prop,file);}
			registerProperties(prop);
			
			debug
			(
				"outsideLoad()",
				"load "+prop.size()
				+" properties from: "+file.getAbsolutePath()
			);
		}
		catch(Exception ex){System1.handleError(this,"outsideLoad()",ex);}
	}

	private void registerProperties(Properties prop)
	{
		// putAll overwrites existing keys, so a property loaded later replaces the same key from
		// an earlier load.
		System1.properties.putAll(prop);
		debug(prop);
		increase(prop.size());
	}
	
	private void debug(Properties prop)
	{
		if(System1.booleanProperty_false("debug.display.prop"))
		{
			Tools_debug.displayProp
			(
				"from "+Loader_prop.class.getSimpleName(),
				prop
			);
		}
		
	}
	
	private void initProperties(Properties prop,File file)
	{
		try
		{
			check(prop,"path.logdir","log");	
			check(prop,"path.lingdir","ling");
			check(prop,"path.icondir","icon");
			check(prop,"path.entitydir","entity");
			check(prop,"path.sounddir","sound");
			check(prop,"path.workspace","workspace");		
			check(prop,"path.pooldir","pool");
			// These three defaults are named after System1.appName.
			check(prop,"path.mappingfile",System1.appName+"_mapping.properties");
			check(prop,"path.loadfile",System1.appName+"_load.properties");
			check(prop,"path.startfile",System1.appName+"_start.txt");
			
			Tools_file.saveProp(file,prop);
		}
		catch(Exception ex){System1.handleError(this,"initProperties(Properties, File)",ex);}
	}
	
	private void check(Properties prop,String propertyName,String defaultValue)
	{
		// Only absent keys get a default, e.g. a missing "path.logdir" becomes "<path.rootdir>" +
		// separator + "log", a form that FileManager resolves through the path.rootdir tag.
		if(!prop.containsKey(propertyName))
		{prop.setProperty(propertyName,"<path.rootdir>"+File.separator+defaultValue);}	
	}
}
