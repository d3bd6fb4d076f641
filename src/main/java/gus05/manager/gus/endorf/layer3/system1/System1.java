/*
 * Builds the first layer of shared static state. init creates the file and entity managers and the
 * empty lookup maps, fixes the root dir and property file from user.home and appName, and then
 * runs the loaders that fill that state. Every other method reads or writes the same statics, so
 * init must run first; before it runs, fileMap is null and the file methods throw.
 */
package gus05.manager.gus.endorf.layer3.system1;

import gus05.manager.gus.endorf.layer2.EndorfSystem;
import gus05.manager.gus.endorf.layer3.loading.Loader_debug;
import gus05.manager.gus.endorf.layer3.loading.Loader_files;
import gus05.manager.gus.endorf.layer3.loading.Loader_icons;
import gus05.manager.gus.endorf.layer3.loading.Loader_lings;
import gus05.manager.gus.endorf.layer3.loading.Loader_mapping;
import gus05.manager.gus.endorf.layer3.loading.Loader_pKeys;
import gus05.manager.gus.endorf.layer3.loading.Loader_prop;
import gus05.manager.gus.endorf.layer3.loading.Loader_sounds;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The system with its outside files: the root dir, the property file, the file ids and the maps
 * that the loaders fill.
 */
public class System1 extends EndorfSystem
{
	public static FileManager fileManager;
	public static EntityManager entityManager;
	public static File rootDir;
	public static File propFile;
	/**
	 * When true, missing outside files and dirs are created and defaults written into them.
	 */
	public static boolean initOutside;

	public static Map infoMap;
	public static Map pKeyMap;
	public static Map lingMap;
	public static Map iconMap;
	public static Map soundMap;
	private static Map fileMap;

	public static void init()
	{
		fileManager=new FileManager();
		entityManager=new EntityManager();
		infoMap=new HashMap();
		pKeyMap=new HashMap();
		lingMap=new HashMap();
		iconMap=new HashMap();
		soundMap=new HashMap();
		fileMap=new HashMap();

		// E.g. user.home /tmp/h and appName Security give /tmp/h/.gus05/Security, and the next
		// line puts Security.properties inside it.
		rootDir=new File(new File(System.getProperty("user.home"),".gus05"),appName);
		propFile=new File(rootDir,appName+".properties");
		initOutside=true;
		putFile("path.rootdir",rootDir);

		Loader_files files=new Loader_files();
		new Loader_prop();
		new Loader_debug();
		// Loader_files is constructed first, but its loadFromProperties call waits until
		// Loader_prop and Loader_debug have been constructed.
		files.loadFromProperties();
		new Loader_mapping();
		new Loader_lings();
		new Loader_icons();
		new Loader_sounds();
		new Loader_pKeys();
	}

	/**
	 * A file stored as null under an id still counts here, though getFile then gives null; getFile
	 * also gives null for an unknown id.
	 */
	public static boolean hasFile(String id) {return fileMap.containsKey(id);}
	public static File getFile(String id) {return (File)fileMap.get(id);}
	public static void putFile(String id,File file) {fileMap.put(id,file);}

	public static File searchFile(String id) {return fileManager.searchFile(id);}
}
