package gus05.manager.gus.endorf.layer3.tools;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the classes of external entities: an entity's jar together with the external jars kept
 * for that entity.
 */
public class Tools_jar
{
	/**
	 * Maps an entity name to the URLs of the external jars kept for it.
	 */
	private static Map extJars=new HashMap();

	/**
	 * Keeps an external jar for the entity, for loadClass to add to its class path.
	 */
	public static void checkExtJar(File jar,String entity) throws Exception
	{
		// A missing jar fails here rather than later, when the class is loaded.
		if(!jar.isFile()) throw new Exception("external jar not found: "+jar.getAbsolutePath());
		List list=(List)extJars.get(entity);
		if(list==null) {list=new ArrayList();extJars.put(entity,list);}
		// Keeping the same jar twice puts its URL in the list twice.
		list.add(jar.toURI().toURL());
	}

	public static Class loadClass(File jar,String className) throws Exception
	{
		List urls=new ArrayList();
		urls.add(jar.toURI().toURL());
		// an entity's jar is <name>/<name>.jar
		List ext=(List)extJars.get(Tools_file.getFileName(jar));
		if(ext!=null) urls.addAll(ext);
		// The entity's jar is searched before its external jars, with this class's loader as
		// parent. Each call makes a new loader, so loading the same class twice gives two distinct
		// Class objects.
		URLClassLoader loader=new URLClassLoader((URL[])urls.toArray(new URL[urls.size()]),Tools_jar.class.getClassLoader());
		// Initializes the class, so its static initializers run here.
		return Class.forName(className,true,loader);
	}
}
