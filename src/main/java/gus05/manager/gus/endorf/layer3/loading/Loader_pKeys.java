/*
 * Reads public key descriptions and registers each built key in System1.pKeyMap under its owner
 * name. Keys come from the inside resource listing under "publickey" and from the files in the
 * directory named by the "path.publickeydir" property that pass the public key file filter. Both
 * routes feed putPublicKey, which checks the resource name, its match with the owner and that the
 * owner is not yet registered, and only then builds and stores the key.
 */
package gus05.manager.gus.endorf.layer3.loading;

import gus05.manager.gus.endorf.layer3.system1.System1;
import gus05.manager.gus.endorf.layer3.tools.Tools_file;
import gus05.manager.gus.endorf.layer3.tools.Tools_fileFilter;
import gus05.manager.gus.endorf.layer3.tools.Tools_publicKey;

import java.io.File;
import java.security.PublicKey;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class Loader_pKeys extends Loader
{
	public Loader_pKeys()
	{
		super("public keys");
	}
	
	protected void insideLoad()
	{
		try
		{
			Set set=insideDir("publickey");
			if(set==null){return;}
			
			for(Iterator it=set.iterator();it.hasNext();)
			{
				String fileName=(String)it.next();		
				Properties prop=insideProp("publickey/"+fileName);
				// A listed resource without readable properties is skipped, but it still counts in
				// the total logged below, which uses the listing size.
				if(prop==null){continue;}
				
				// An exception here leaves the whole loop through the outer catch, so the inside
				// keys after a bad one are not loaded and no count is logged.
				putPublicKey
				(
					fileName,
					prop
				);
			}
			
			debug
			(
				"insideLoad()",
				"load "+set.size()+" public keys from inside"
			);
		}
		catch(Exception ex){System1.handleError(this,"insideLoad()",ex);}
	}
	
	protected void outsideLoad()
	{
		try
		{
			File dir=outsideDir("path.publickeydir");
			if(dir==null){return;}
				
			File[] files=dir.listFiles(Tools_fileFilter.publickeyFileFilter);
			debug
			(
				"outsideLoad()",
				"load "+files.length+" public keys from: "
				+dir.getAbsolutePath()
			);
			for(int i=0;i<files.length;i++){loadFromFile(files[i]);}
		}
		catch(Exception ex){System1.handleError(this,"outsideLoad()",ex);}
	}
	
	private void loadFromFile(File file)
	{
		// Each outside file has its own try, so a bad file is reported and skipped without
		// stopping the other files.
		try
		{
			Properties publickeyFileContent=Tools_file.prop(file);
			String resourceName=file.getName();
			putPublicKey
			(
				resourceName,
				publickeyFileContent
			);
		}
		catch(Exception ex){System1.handleError(this,"loadFromFile(File)",ex);}
	}
	
	private void putPublicKey
	(
		String publickeyResourceName,
		Properties publickeyFileContent

	) throws Exception
	{
		String owner=publickeyFileContent.getProperty("owner");
		
		if(!publickeyResourceName.endsWith(".publickey"))
		{
			throw new Exception
			(
				"wrong public key name: "
				+publickeyResourceName
			);
		}
		
		// The file name must be exactly the owner plus the suffix, e.g. owner=main requires
		// "main.publickey"; a missing owner gives "null.publickey" and fails.
		if(!publickeyResourceName.equals(owner+".publickey"))
		{
			throw new Exception
			(
				"confusion for owner="+owner
				+" (resource name="+publickeyResourceName+")"
			);
		}
		
		// The first key registered for an owner is kept; a second one throws before the map is
		// touched.
		if(System1.pKeyMap.containsKey(owner))
		{
			throw new Exception
			(
				"public key: "+owner+" is loaded many times"
			);
		}

		PublicKey pKey=Tools_publicKey
		.buildPublicKey(publickeyFileContent); 
		
		System1.pKeyMap.put(owner,pKey);
		
		increase();
	}
}
