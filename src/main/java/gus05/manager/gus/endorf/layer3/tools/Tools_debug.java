/*
 * Writes debug listings to System1.appOut, so once a log stream is attached they reach both the
 * console and the log. Each listing is a header with a count, then one line per item indented two
 * spaces.
 */
package gus05.manager.gus.endorf.layer3.tools;

import gus05.manager.gus.endorf.layer3.system1.System1;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Prints loaded data on the application output.
 */
public class Tools_debug
{
	public static void displayStringArray(String title,String[] array)
	{
		System1.appOut.println(title+": "+array.length+" line(s)");
		for(int i=0;i<array.length;i++) System1.appOut.println("  "+array[i]);
	}

	public static void displayProp(String title,Properties prop)
	{
		System1.appOut.println(title+": "+prop.size()+" entry(ies)");
		// Keys are sorted through a TreeSet for a stable order: b=2,a=1 prints a=1 then b=2. A
		// non-String key throws.
		for(Iterator it=new TreeSet(prop.keySet()).iterator();it.hasNext();)
		{
			String key=(String)it.next();
			System1.appOut.println("  "+key+"="+prop.getProperty(key));
		}
	}

	public static void displayFile(String key,File file)
	{
		System1.appOut.println("  "+key+" -> "+(file==null?"null":file.getAbsolutePath()));
	}
}
