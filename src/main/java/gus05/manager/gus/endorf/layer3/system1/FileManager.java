/*
 * Resolves file IDs to File objects through a small rule language. "path.X" looks up property X
 * and caches a non-null result in System1 under that ID. "[n]rest" resolves rest and moves up the
 * tree. "<tag>rest" resolves tag and takes rest as a child of it. Any other ID is a plain path.
 * The public methods wrap the recursive resolver and report errors through System1 instead of
 * throwing, and initFile/initDir create missing files only when System1.initOutside is set.
 */
package gus05.manager.gus.endorf.layer3.system1;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileManager
{
	/**
	 * Bounds nested resolution, so a cycle such as path.a = "<path.b>" with path.b = "<path.a>"
	 * throws after 201 levels instead of overflowing the stack.
	 */
	public static final int LOOKUP_LIMIT=200;
	
	public File searchFile(String fileID)
	{
		try
		{
			return searchFile(fileID,0);
		}
		catch(Exception ex){error("searchFile(String)",ex);return null;}
	}
	
	public boolean checkFile(String fileID)
	{
		try
		{
			if(System1.hasFile(fileID)){return true;}
			searchFile(fileID,0);
			// Only IDs that end up cached count as found, which in practice means "path." IDs that
			// resolved to a file.
			return System1.hasFile(fileID);
		}
		catch(Exception ex){error("checkFile(String)",ex);return false;}
	}
	
	private static final Pattern pattern_tag=Pattern.compile("<([^>]+)>");
	private static final Pattern pattern_move=Pattern.compile("\\[(-?[0-9]+)\\]");
	
	private File searchFile(String fileID,int ncall) throws Exception
	{
		if(ncall>LOOKUP_LIMIT)
		{throw new Exception("Infinite loop detected: stopping at value "+fileID);}
		
		File file=null;
		
		// A cached result short-circuits every rule, including for IDs that are not "path."
		// properties.
		if(System1.hasFile(fileID)){return System1.getFile(fileID);}
		
		if(fileID.startsWith("path."))
		{
			// An undefined path property yields null rather than an error.
			if(!System1.hasProperty(fileID)){return null;}
			String val=System1.getProperty(fileID);
			ncall++;
			file=searchFile(val,ncall);
			if(file!=null){System1.putFile(fileID,file);}
			return file;
		}
		
		if(fileID.startsWith("["))
		{				
			Matcher matcher=pattern_move.matcher(fileID);
			if(!matcher.find()){throw new Exception("Wrong syntax for fileID rule: "+fileID);}
			// The bracket rule must open the ID; text before it is a syntax error.
			if(matcher.start()>0){throw new Exception("Wrong syntax for fileID rule: "+fileID);}
			
			int move=Integer.parseInt(matcher.group(1));
			String rest=fileID.substring(matcher.end());
			ncall++;
			File start=searchFile(rest,ncall);
			return moveFile(start,move);
		}
		
		if(fileID.startsWith("<"))
		{				
			Matcher matcher=pattern_tag.matcher(fileID);
			if(!matcher.find()){throw new Exception("Wrong syntax for fileID rule: "+fileID);}
			if(matcher.start()>0){throw new Exception("Wrong syntax for fileID rule: "+fileID);}
			
			String tagID=matcher.group(1);
			String rest=fileID.substring(matcher.end());
			// Strips one leading separator, so "<path.rootdir>/log" becomes the child "log" of the
			// root directory.
			if(rest.startsWith(File.separator)){rest=rest.substring(1);}
			ncall++;
			File parent=searchFile(tagID,ncall);
			if(parent==null){return null;}
			return new File(parent,rest);
		}
		
		return new File(fileID);
	}
	
	private File moveFile(File file,int move)
	{
		int deep=deep(file);
		// A negative move climbs that many parents; a non-negative move keeps that many levels
		// below the filesystem root. For example, with /a/b/c/d (depth 4), [-1] gives /a/b/c and
		// [1] climbs 3 levels to /a.
		int level=move<0 ? move*-1 : deep-move;
		for(int i=0;i<level;i++){file=file.getParentFile();}
		return file;
	}
	
	private int deep(File file)
	{
		int deep=0;
		// Counts parent steps up to the root, e.g. /a/b/c/d has parents /a/b/c, /a/b, /a and /, so
		// depth 4.
		while(file.getParentFile()!=null)
		{file=file.getParentFile();deep++;}
		return deep;
	}
	
	public void initFile(File file)
	{
		try
		{
			if(!System1.initOutside){return;}
			if(file.exists()){return;}
			// Parent directories are created first so that createNewFile can succeed for a nested
			// path.
			file.getParentFile().mkdirs();
			file.createNewFile();
			debug
			(
				"initFile(File)",
				"create file: "+file.getAbsolutePath()
			);
		}
		catch(Exception ex){error("initFile(File)",ex);}
	}
	
	public void initDir(File dir)
	{
		try
		{
			if(!System1.initOutside){return;}
			if(dir.exists()){return;}
			dir.mkdirs();
			debug
			(
				"initFile(File)",
				"create dir: "+dir.getAbsolutePath()
			);
		}
		catch(Exception ex){error("initDir(File)",ex);}
	}
	
	private void debug(String where,String str)
	{System1.printDebug(this,where,str);}

	private void error(String where,Exception ex)
	{System1.handleError(this,where,ex);}
}
