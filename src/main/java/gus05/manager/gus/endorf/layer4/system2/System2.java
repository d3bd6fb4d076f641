/*
 * Second boot layer. init runs System1.init, attaches the log file to appOut, registers the
 * resource providers with putProvider and stores the internal objects with putInternal, then runs
 * the entity and start loaders. Several providers and internals look up iconMap, lingMap or the
 * properties on each call, so they see changes made after boot. poolDir, poolFile and url derive
 * paths and URLs from the loaded file ids and properties.
 */
package gus05.manager.gus.endorf.layer4.system2;

import gus05.framework.features.Execute;
import gus05.framework.resources.ActionBuilder;
import gus05.framework.resources.IconProvider;
import gus05.framework.resources.StringProvider;
import gus05.manager.gus.endorf.layer1.Source;
import gus05.manager.gus.endorf.layer1.organs.ResourceProvider;
import gus05.manager.gus.endorf.layer2.datasupport.SupportMap;
import gus05.manager.gus.endorf.layer3.loading.Loader_entities;
import gus05.manager.gus.endorf.layer3.loading.Loader_start;
import gus05.manager.gus.endorf.layer3.system1.System1;
import gus05.manager.gus.endorf.layer4.internals1.AppEntitySecuredList;
import gus05.manager.gus.endorf.layer4.internals1.AppFileProvider;
import gus05.manager.gus.endorf.layer4.internals1.AppLogFile;
import gus05.manager.gus.endorf.layer4.internals1.AppPrivateKeySigner;
import gus05.manager.gus.endorf.layer4.internals1.AppServerManager;
import gus05.manager.gus.endorf.layer4.providers.ResourceProvider_entity;
import gus05.manager.gus.endorf.layer4.providers.file.ResourceProvider_dir;
import gus05.manager.gus.endorf.layer4.providers.file.ResourceProvider_dir0;
import gus05.manager.gus.endorf.layer4.providers.file.ResourceProvider_file;
import gus05.manager.gus.endorf.layer4.providers.file.ResourceProvider_file0;
import gus05.manager.gus.endorf.layer4.providers.file.ResourceProvider_file2;
import gus05.manager.gus.endorf.layer4.providers.file.ResourceProvider_file2a;
import gus05.manager.gus.endorf.layer4.providers.file.ResourceProvider_file_string;
import gus05.manager.gus.endorf.layer4.providers.file.ResourceProvider_file_stringarray;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * The system with its services: the log file, the resource providers, the internal objects, the
 * entities and the start list.
 */
public class System2 extends System1
{
	public static void init()
	{
		System1.init();
		// Attached right after the first layer, so whatever later steps print through appOut also
		// reaches the log; a failure goes to handleError and boot continues with the console only.
		initLogFile();
		initProviders();
		initInternals();
		new Loader_entities();
		new Loader_start();
	}

	private static void initLogFile()
	{
		try
		{
			PrintStream log=(PrintStream)new AppLogFile().provide();
			// A null stream leaves appOut on the console only; initPrintStream also ignores a
			// PrintStreamOut, which forwards back into appOut.
			if(log!=null) appOut.initPrintStream(log);
		}
		catch(Exception ex){handleError(System2.class,"initLogFile()",ex);}
	}

	private static void initProviders()
	{
		putProvider(RESOURCEPROVIDER_INTERNAL,new ResourceProvider()
		{
			// Looks up the registered internals at call time, so objects added later are found
			// too.
			public Object provideResource(Source source,String id) {return getInternal(id);}
		});
		putProvider(RESOURCEPROVIDER_ENTITY,new ResourceProvider_entity());
		putProvider("icon",new ResourceProvider()
		{
			// Gives null for an unknown icon id rather than throwing.
			public Object provideResource(Source source,String id) {return iconMap.get(id);}
		});
		putProvider("dir",new ResourceProvider_dir());
		putProvider("dir0",new ResourceProvider_dir0());
		putProvider("file",new ResourceProvider_file());
		putProvider("file0",new ResourceProvider_file0());
		putProvider("file2",new ResourceProvider_file2());
		putProvider("file2a",new ResourceProvider_file2a());
		putProvider("file_string",new ResourceProvider_file_string());
		putProvider("file_stringarray",new ResourceProvider_file_stringarray());
	}

	private static void initInternals()
	{
		putInternal("app.privatekeysigner",new AppPrivateKeySigner());
		putInternal("app.entitysecuredlist",new AppEntitySecuredList());
		putInternal("app.fileprovider",new AppFileProvider());
		putInternal("app.servermanager",new AppServerManager());
		putInternal("app.filemap",new SupportMap("app.filemap"));
		putInternal("app.datastore.filemap",new SupportMap("app.datastore.filemap"));
		// The title falls back to appName, and version and creation date fall back to an empty
		// string, when the properties lack them.
		putInternal("app.title",getProperty("app.title",appName));
		putInternal("app.version",getProperty("app.version",""));
		putInternal("app.creationdate",getProperty("app.creationdate",""));
		putInternal("app.gui.icons",new IconProvider()
		{
			public Icon getIcon(String id) {return (Icon)iconMap.get(id);}
		});
		final StringProvider lingString=new StringProvider()
		{
			public String getString(String key)
			{
				// app.ling is read on every lookup, so changing it switches language at once. E.g.
				// key ACTION_x with app.ling unset looks up ACTION_x_en, and a missing entry gives
				// back the key itself.
				String value=(String)lingMap.get(key+"_"+getProperty("app.ling","en"));
				return value==null?key:value;
			}
		};
		putInternal("lingString",lingString);
		putInternal("app.actionbuilder",new ActionBuilder()
		{
			public Action build(String id,final Execute executor)
			{
				// The action's name comes from lingString with ACTION_ before the id, and its icon
				// from iconMap under the bare id (null when absent).
				return new AbstractAction(lingString.getString("ACTION_"+id),(Icon)iconMap.get(id))
				{
					public void actionPerformed(ActionEvent e)
					{
						// An exception from the executor goes to handleError with the executor as
						// source, so it never leaves actionPerformed.
						try {executor.execute();}
						catch(Exception ex){handleError(executor,"actionPerformed(ActionEvent)",ex);}
					}
				};
			}
		});
	}

	/** <path.pooldir>/<name> */
	public static File poolDir(String name)
	{return new File(searchFile("path.pooldir"),name);}

	/** <path.pooldir>/<name>.pool */
	public static File poolFile(String name)
	{return new File(searchFile("path.pooldir"),name+".pool");}

	/**
	 * The URL in the property of that id, e.g. url.help.
	 */
	public static URL url(String id) throws Exception
	{
		// An absent property throws here; a malformed value throws from the URL constructor.
		if(!hasProperty(id)) throw new Exception("url not found: "+id);
		return new URL(getProperty(id));
	}
}
