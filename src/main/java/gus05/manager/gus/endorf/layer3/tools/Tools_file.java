/*
 * Static helpers that read and write whole files: lines, text, properties, a set of trimmed lines,
 * and a collection written one item per line, each opening and closing its own stream.
 */
package gus05.manager.gus.endorf.layer3.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class Tools_file
{
	/**
	 * An empty file gives no line.
	 */
	public static String[] readLines(File file) throws IOException
	{
		// Files.readAllLines decodes as UTF-8 and drops the line terminators.
		List lines=Files.readAllLines(file.toPath());
		return (String[])lines.toArray(new String[lines.size()]);
	}

	public static String readText(File file) throws IOException
	{return new String(Files.readAllBytes(file.toPath()));}

	public static Properties prop(File file) throws IOException
	{
		Properties prop=new Properties();
		FileInputStream in=new FileInputStream(file);
		// The finally closes the stream even when load fails on a malformed file.
		try {prop.load(in);}
		finally {in.close();}
		return prop;
	}

	public static void saveProp(File file,Properties prop) throws IOException
	{
		FileOutputStream out=new FileOutputStream(file);
		try {prop.store(out,"");}
		finally {out.close();}
	}

	/**
	 * The name without its last extension: "a.b.zip" gives "a.b".
	 */
	public static String getFileName(File file)
	{
		String name=file.getName();
		int index=name.lastIndexOf('.');
		// A leading dot counts: ".cfg" gives "", and "readme" stays "readme".
		return index<0?name:name.substring(0,index);
	}

	/**
	 * The non-empty lines, trimmed.
	 */
	public static Set loadSet(File file) throws IOException
	{
		Set set=new HashSet();
		String[] lines=readLines(file);
		for(int i=0;i<lines.length;i++)
		{if(lines[i].trim().length()>0) set.add(lines[i].trim());}
		return set;
	}

	public static void writeCollection(File file,Collection collection) throws IOException
	{
		PrintWriter writer=new PrintWriter(file);
		// Each item is written with its toString; loadSet on the result gives back the trimmed
		// non-empty strings.
		for(Iterator it=collection.iterator();it.hasNext();) writer.println(it.next());
		writer.close();
	}
}
