/*
 * Exercises resource and service lookup through Outside after a real boot. It covers the
 * properties file defaults, lookup by name and by mapped alias, the dir# provider, many and unique
 * multiplicity, unsupported features with error counting and logging, and DSA key files with their
 * sign and owner checks. All tests share the boot made before the class. The first test moves to a
 * new home and calls Boot.boot() at the end to get back to the shared state. Error messages are
 * compared as exact strings, so any change to their wording breaks these tests.
 */
package gus05;

import static org.junit.Assert.*;

import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.manager.gus.endorf.layer2.EndorfSystem;
import gus05.manager.gus.endorf.layer3.system1.System1;
import gus05.manager.gus.endorf.layer3.tools.Tools_file;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.Icon;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The framework as the real boot joins it.
 */
public class FrameworkTest
{
	@BeforeClass
	public static void boot() throws Exception
	{Boot.boot();}

	@Test
	public void firstBootWritesDefaultsAndNextBootReadsTheFile() throws Exception
	{
		// A new home, so the next reboot finds no properties file and has to write the defaults;
		// the identity is put in the security folder first.
		File home=Boot.newHome();
		Boot.identity(new File(Boot.root,"security"),"tester");
		Boot.reboot();
		for(String dir:new String[]{"log","ling","icon","entity","sound","security","publickey"})
			assertTrue(dir,new File(Boot.root,dir).isDirectory());
		File propFile=new File(Boot.root,"Security.properties");
		Properties prop=Tools_file.prop(propFile);
		// The written defaults keep the <path.rootdir> placeholder rather than an expanded
		// absolute path.
		assertEquals("<path.rootdir>"+File.separator+"workspace",prop.getProperty("path.workspace"));
		assertEquals("<path.rootdir>"+File.separator+"Security_start.txt",prop.getProperty("path.startfile"));

		prop.setProperty("app.title","My keys");
		// An absolute path replaces the placeholder; the second reboot must read it, resolve
		// "defaultdir" to it and create the folder.
		prop.setProperty("path.workspace",new File(home,"keys").getAbsolutePath());
		Tools_file.saveProp(propFile,prop);
		Boot.reboot();
		assertEquals("My keys",Outside.resource(this,"app.title"));
		assertEquals(new File(home,"keys"),Outside.resource(this,"defaultdir"));
		assertTrue(new File(home,"keys").isDirectory());
		// Returns to the shared boot, so the remaining tests do not run against this test's home.
		Boot.boot();
	}

	@Test
	public void serviceByNameAndByMappingAlias() throws Exception
	{
		Service md5=Outside.service(this,"gus.file.read.info.messagedigest");
		File file=new File(Boot.root,"Security.properties");
		// Only the length is checked, since the digest value depends on the file's content.
		assertEquals(24,((String)md5.transform(file)).length());

		File dir=(File)Outside.resource(this,"dataDir");
		// Looked up through a mapping alias rather than an entity name; any Icon result passes.
		Object icon=Outside.service(this,"gus.icondisplay.file1").transform(dir);
		assertTrue(icon instanceof Icon);
		// fail() throws an AssertionError, which is not an Exception, so it is not caught here and
		// a lookup that succeeds fails the test.
		try{Outside.service(this,"gus.no.such.entity");fail();}
		catch(Exception e){assertEquals("resource not found: gus.no.such.entity",e.getMessage());}
		// A prefix before '#' that names no provider gives a different error from an unknown plain
		// name.
		try{Outside.resource(this,"nosuch#x");fail();}
		catch(Exception e){assertTrue(e.getMessage().startsWith("unknown resource provider"));}
	}

	@Test
	public void providerAndInternalResources() throws Exception
	{
		File workspace=new File(Boot.root,"workspace");
		// Deleted first so the assertion shows that the dir# provider creates the folder when it
		// resolves the path.
		workspace.delete();
		assertEquals(workspace,Outside.resource(this,"dir#path.workspace"));
		assertTrue(workspace.isDirectory());
		// assertSame: the resource is the live properties map, not a copy.
		assertSame(EndorfSystem.properties,Outside.resource(this,"app.prop.map"));
		assertEquals("Security",((Map)Outside.resource(this,"app.prop.map")).get("app.title"));
	}

	@Test
	public void multiplicityManyAndUnique() throws Exception
	{
		// A load entry whose class name ends in '+'; the test expects that entry to give one
		// shared instance, while the plain name gives a new instance on each lookup.
		java.nio.file.Files.write(new File(Boot.root,"Security_load.properties").toPath(),"test.unique=gus.app.clipboard2.AppClipboard2+".getBytes());
		Boot.reboot();
		assertNotSame(Outside.resource(this,"gus.app.clipboard2"),Outside.resource(this,"gus.app.clipboard2"));
		assertSame(Outside.resource(this,"test.unique"),Outside.resource(this,"test.unique"));
	}

	@Test
	public void missingFeatureThrowsAndErrIsCountedAndPrinted() throws Exception
	{
		Service verifyKeys=Outside.service(this,"gus.security.asymkeys.verifykeys");
		// The entity has no gui and no listeners, yet calling provide, which it lacks, throws
		// instead of returning null.
		assertNull(verifyKeys.gui());
		assertTrue(verifyKeys.listeners().isEmpty());
		Exception missing=null;
		try{verifyKeys.provide();fail();}
		catch(Exception e){missing=e;}
		assertEquals("feature provide not supported by gus.security.asymkeys.verifykeys",missing.getMessage());

		final List<ActionEvent> heard=new ArrayList<ActionEvent>();
		EndorfSystem.errorSupport.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){heard.add(e);}});
		// Read before err() so the counter can be checked for a rise of exactly one.
		int count=EndorfSystem.getErrorNumber();
		Outside.err(Outside.resource(this,"gus.security.asymkeys.verifykeys"),"test()",missing);
		assertEquals(count+1,EndorfSystem.getErrorNumber());
		assertEquals(1,heard.size());
		String log=Boot.log();
		// Expected log line: the running error number, the [E] tag, then entity name@method and
		// the message.
		assertTrue(log,log.contains(" "+(count+1)+" [E] gus.security.asymkeys.verifykeys@test(): feature provide not supported"));
	}

	@Test
	public void dsaRoundTripAndRefusals() throws Exception
	{
		File dir=new File(Boot.root,"roundtrip");
		dir.mkdirs();
		// Index 0 holds the public key properties and index 1 the private ones, as the stored file
		// names show.
		Properties[] keys=(Properties[])Outside.service(this,"gus.security.asymkeys.generatekeys").transform("alice");
		Boot.store(keys[0],new File(dir,"alice.publickey"));
		Boot.store(keys[1],new File(dir,"alice.privatekey"));

		PrivateKey priv=(PrivateKey)Outside.service(this,"gus.security.asymkeys.filetoprivatekey").transform(new File(dir,"alice.privatekey"));
		PublicKey pub=(PublicKey)Outside.service(this,"gus.security.asymkeys.filetopublickey").transform(new File(dir,"alice.publickey"));
		// These two services pass by returning; a failed check would throw out of the test.
		Outside.service(this,"gus.security.asymkeys.verifykeys").give(new Object[]{priv,pub});
		Outside.service(this,"gus.security.asymkeys.verifysign").give(new Object[]{pub,"alice",keys[0].getProperty("sign")});

		// another owner inside the file, then a changed sign
		Properties owner=(Properties)keys[1].clone();
		// Only the owner changes, so the private key data stays valid but the stored sign no
		// longer matches the owner.
		owner.setProperty("owner","bob");
		Boot.store(owner,new File(dir,"bob.privatekey"));
		Properties bob=(Properties)keys[0].clone();
		bob.setProperty("owner","bob");
		Boot.store(bob,new File(dir,"bob.publickey"));
		Properties sign=(Properties)keys[0].clone();
		// A sign from a second pair for the same owner, so only the sign differs from a good file.
		Properties other=((Properties[])Outside.service(this,"gus.security.asymkeys.generatekeys").transform("alice"))[0];
		sign.setProperty("sign",other.getProperty("sign"));
		File signFile=new File(dir,"sign/alice.publickey");
		signFile.getParentFile().mkdirs();
		Boot.store(sign,signFile);

		assertRefused("sign verification failed for owner bob","gus.security.asymkeys.filetoprivatekey",new File(dir,"bob.privatekey"));
		assertRefused("sign verification failed for owner bob","gus.security.asymkeys.filetopublickey",new File(dir,"bob.publickey"));
		assertRefused("sign verification failed for owner alice","gus.security.asymkeys.filetopublickey",signFile);
		// The copy carries one owner inside a file named for another, and it also fails the sign
		// check; the expected message shows that the owner and name check comes first.
		assertRefused("wrong owner value: bob inside file: alice.publickey","gus.security.asymkeys.filetopublickey",copy(new File(dir,"bob.publickey"),new File(dir,"x/alice.publickey")));
	}

	private File copy(File from,File to) throws Exception
	{
		to.getParentFile().mkdirs();
		java.nio.file.Files.copy(from.toPath(),to.toPath());
		return to;
	}

	private void assertRefused(String message,String service,File file)
	{
		// As in the other lookup checks, fail() raises an Error that this catch does not take, so
		// a transform that succeeds fails with the file path.
		try{Outside.service(this,service).transform(file);fail(file.getPath());}
		catch(Exception e){assertEquals(message,e.getMessage());}
	}
}
