/*
 * Registers entity classes in System1 under entity names, together with their info properties.
 * Classes are loaded either by name from the class path or from a given jar, with the
 * "gus05.entity." package prefix added when missing. External entities must first declare sign,
 * author, classpath and a supported java version. They must then be allowed either by the filter
 * stored as "app.entitysecuredlist" or by a DSA signature check of the jar bytes, using the
 * author's public key from System1.pKeyMap.
 */
package gus05.manager.gus.endorf.layer3.system1;

import gus05.framework.features.Filter;
import gus05.manager.gus.endorf.layer3.tools.Tools_jar;
import gus05.manager.gus.endorf.layer3.tools.Tools_javaVersion;
import gus05.manager.gus.endorf.layer3.tools.Tools_sun;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Properties;

public class EntityManager
{
	/**
	 * One DSA Signature instance is reused by every check; initVerify resets it before each jar is
	 * read.
	 */
	private Signature signature;
	
	public EntityManager(){init();}
	
	private void init()
	{
		try
		{
			signature=Signature.getInstance("DSA");
		}
		catch(Exception ex){System1.handleError(this,"init()",ex);}
	}
	
	private void load(String entityName,Properties info,Class entityClass)
	{
		// A duplicate name only produces a warning; the puts below replace the earlier info and
		// class.
		if(System1.isEntity(entityName))
		{
			System1.printWarning
			(
				this,
				"load(String,Properties,Class)",
				"entity "+entityName+" is loaded many times"
			);
		}
		System1.infoMap.put(entityName,info);
		System1.putEntityClass(entityName,entityClass);
	}
	
	public void loadEntity(String entityName,Properties info,String classpath) 
	throws Exception
	{
		String classpath2=classpath;
		// Relative class names get the package prefix, e.g. "util.Foo" becomes
		// "gus05.entity.util.Foo"; names already starting with it are kept.
		if(!classpath2.startsWith("gus05.entity."))
		{classpath2="gus05.entity."+classpath2;}
		Class clazz=Class.forName(classpath2); 
		load(entityName,info,clazz);
	}
	
	public void loadEntity
	(
		String entityName,
		Properties info,
		String classpath,
		File jar
	)
	throws Exception
	{
		String classpath2=classpath;
		if(!classpath2.startsWith("gus05.entity."))
		{classpath2="gus05.entity."+classpath2;}
		Class clazz=Tools_jar.loadClass(jar,classpath2); 
		load(entityName,info,clazz);
	}
	
	public void loadEntity_external
	(
		String entityName,
		Properties info,
		File jar
	)
	throws Exception
	{
		String sign=info.getProperty("sign");
		String owner=info.getProperty("author");
		String classpath=info.getProperty("classpath");
		String javaVersion=info.getProperty("javaversion");
		if(sign==null)
		{
			throw new Exception("sign not found in info for entity: "+entityName);
		}
		if(owner==null)
		{
			throw new Exception("author not found in info for entity: "+entityName);
		}
		if(classpath==null)
		{
			throw new Exception("classpath is not found in info for entity: "+entityName);
		}
		if(javaVersion==null)
		{
			throw new Exception("java version not found in info for entity: "+entityName);
		}	
		// All declarations and the security decision are checked before any class is loaded from
		// the jar.
		if(!Tools_javaVersion.isJavaVersionSupported(javaVersion))
		{
			throw new Exception
			(
				"entity "+entityName
				+" has unsupported java version : "+javaVersion
			);
		}
		if(!isEntitySecured(entityName,owner,sign,jar))
		{
			throw new Exception("Attempt to load insecure entity "+entityName);
		}
		loadEntity(entityName,info,classpath,jar);
	}
	
	private boolean isEntitySecured
	(
		String entityName,
		String owner,
		String sign,
		File jar
	) throws Exception
	{
		// Entities accepted by the secured list filter skip the signature check entirely.
		if(belongToSecuredList(entityName)){return true;}
		return checkEntitySign(owner,sign,jar);
	}
	
	private boolean belongToSecuredList(String entityName) throws Exception
	{
		Filter filter=(Filter)System1.getInternal("app.entitysecuredlist");
		if(filter==null)
		{
			// no secured list defined: the entity sign has to be checked
			return false;
		}
		return filter.filter(entityName);
	}
	
	private boolean checkEntitySign(String owner,String sign,File jar) 
	throws Exception
	{
		// An author with no registered public key makes the entity insecure instead of throwing.
		if(!System1.pKeyMap.containsKey(owner))
		{return false;}
		
		PublicKey pKey=(PublicKey)System1.pKeyMap.get(owner);
		
		signature.initVerify(pKey);
		
		updateSignature(jar);
		
		// The sign property holds the Base64 text of the signature over the whole jar file.
		byte[] signBuffer=Tools_sun.decodeBase64(sign);
		
		return signature.verify(signBuffer);
	}
	
	private void updateSignature(File jar) throws SignatureException, IOException
	{
		// Streams the jar in 8192 byte blocks, feeding only the k bytes actually read; the finally
		// block closes the stream even when update fails.
		InputStream in=new FileInputStream(jar);
		try
		{
			byte[] array=new byte[8192];
			
			while(true)
			{
				int k=in.read(array);
				if(k==-1){break;}
				signature.update(array,0,k);
			}
		}
		finally{in.close();}
	}
}
