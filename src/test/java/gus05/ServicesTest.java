/*
 * Runs the manager's loaders and providers through real boots. The code covers external entity
 * folders compiled and signed during the test, settings read from the root folder (mapping, ling,
 * icons, debug and public keys), sounds, the file and url resource providers, the server manager,
 * logging and debug output, and the user's signing service. Most tests start with Boot.boot() or a
 * new home, write files under Boot.root and reboot so the loaders read them. Checks go through
 * Outside lookups, the System1 maps and the log or console text. Boot.console is redirected for
 * some tests and set back to null in a finally block.
 */
package gus05;

import static org.junit.Assert.*;

import gus05.framework.core.Outside;
import gus05.framework.features.Filter;
import gus05.framework.features.Give;
import gus05.framework.features.Provide;
import gus05.framework.features.Support;
import gus05.framework.features.Transform;
import gus05.framework.resources.FileProvider;
import gus05.manager.gus.endorf.layer2.EndorfSystem;
import gus05.manager.gus.endorf.layer3.system1.System1;
import gus05.manager.gus.endorf.layer3.tools.Tools_sun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * The manager's services, through the real boot.
 */
public class ServicesTest
{
	private static void write(File file,String text) throws Exception
	{
		// Parent folders are created first, so callers can write into folders that do not exist
		// yet.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(),text.getBytes());
	}

	/** compiles the sources (class name -> code) into a jar */
	private static void jar(File jar,String classpath,String... classAndCode) throws Exception
	{
		// Sources are written here and -d points here too, so each .class ends up at its package
		// path next to its source.
		File src=Files.createTempDirectory("src").toFile();
		List<String> args=new ArrayList<String>(Arrays.asList("-d",src.getPath(),"-cp",classpath));
		// classAndCode alternates a class name with its source, for example "helper.Helper" and
		// then its code; an odd count would read past the end.
		for(int i=0;i<classAndCode.length;i+=2)
		{
			File file=new File(src,classAndCode[i].replace('.','/')+".java");
			write(file,classAndCode[i+1]);
			args.add(file.getPath());
		}
		// The compiler returns 0 on success; with null streams, its messages go to the standard
		// streams.
		assertEquals(0,ToolProvider.getSystemJavaCompiler().run(null,null,null,args.toArray(new String[0])));
		jar.getParentFile().mkdirs();
		JarOutputStream out=new JarOutputStream(new FileOutputStream(jar));
		// Only the named classes are packed; any other class a source produces would be left out
		// of the jar.
		for(int i=0;i<classAndCode.length;i+=2)
		{
			String entry=classAndCode[i].replace('.','/')+".class";
			out.putNextEntry(new JarEntry(entry));
			out.write(Files.readAllBytes(new File(src,entry).toPath()));
		}
		out.close();
	}

	/**
	 * An entity whose name is "test.ext" and whose transform returns the input twice by way of the
	 * helper jar, so "ab" becomes "abab".
	 */
	private static final String EXT="package gus05.entity.test.ext;"
		+"public class Ext implements gus05.framework.core.Entity,gus05.framework.features.Transform{"
		+"public String getName(){return \"test.ext\";}public String getCreationDate(){return \"2026.12.12\";}"
		+"public Object transform(Object o){return helper.Helper.twice((String)o);}}";

	/** an external entity folder, signed by the user's own key when sign is null */
	private static File external(String name,String author,String sign,String javaVersion) throws Exception
	{
		File dir=new File(Boot.root,"entity/"+name);
		File helper=new File(dir,"externaljars/helper.jar");
		// The helper jar is built first and placed in externaljars, so the entity jar can compile
		// against it and the loaded entity can reach it.
		jar(helper,".","helper.Helper","package helper;public class Helper{public static String twice(String s){return s+s;}}");
		File jar=new File(dir,name+".jar");
		jar(jar,System.getProperty("java.class.path")+File.pathSeparator+helper,"gus05.entity.test.ext.Ext",EXT);
		if(sign==null)
		{
			// With no sign given, the user's signer signs the jar's bytes, and the Base64 of the
			// result is written into entity.properties.
			Transform signer=(Transform)Outside.resource(ServicesTest.class,"app.privatekeysigner");
			sign=Tools_sun.encodeBase64((byte[])signer.transform(new ByteArrayInputStream(Files.readAllBytes(jar.toPath()))));
		}
		// The class in the jar is gus05.entity.test.ext.Ext while classpath says test.ext.Ext; the
		// test expects the loader to find it by that short form.
		write(new File(dir,"entity.properties"),"author="+author+"\nsign="+sign+"\nclasspath=test.ext.Ext\njavaversion="+javaVersion+"\nmultiplicity=unique\n");
		write(new File(dir,"mapping.properties"),"ext.alias="+name+"\ndefaultdir=dir#path.rootdir\n");
		return dir;
	}

	@Test
	public void externalEntitiesLoadWhenSignedAndAreRefusedOtherwise() throws Exception
	{
		Boot.boot();
		// The secured list names a different entity, so ext has to pass the sign check.
		write(new File(Boot.root,"security/SecuredEntityList.txt"),"some.other.entity\n");
		File dir=external("ext",Boot.prop(new File(Boot.root,"security/tester.privatekey")).getProperty("owner"),null,"1.6.0");
		// a folder without its jar, listed before ext: refused alone
		for(int i=0;;i++)
		{
			File broken=new File(Boot.root,"entity/broken"+i);
			broken.mkdir();
			if(broken.getParentFile().list()[0].equals(broken.getName())) break;
			broken.delete();
		}
		Boot.reboot();
		// The broken folder is logged as an error, yet ext still loads.
		assertTrue(Boot.log().contains("[E] Loader_entities@loadFromDir(): jar file "));
		assertEquals("abab",Outside.service(this,"ext").transform("ab"));
		assertEquals("cdcd",Outside.service(this,"ext.alias").transform("cd"));
		// entity.properties asks for unique multiplicity, so both lookups give the same instance.
		assertSame(Outside.resource(this,"ext"),Outside.resource(this,"ext"));
		// The entity's mapping also sets defaultdir, but the app's value, the workspace, is still
		// what comes back.
		assertEquals(new File(Boot.root,"workspace"),Outside.resource(this,"defaultdir"));

		// packed in a zip: unpacked first
		File zip=new File(Boot.root,"entity/ext.zip");
		ZipOutputStream out=new ZipOutputStream(new FileOutputStream(zip));
		for(File f:new File[]{new File(dir,"ext.jar"),new File(dir,"entity.properties"),new File(dir,"externaljars/helper.jar")})
		{
			// Entries sit under ext/ with their paths relative to the folder, and
			// mapping.properties is left out; the folder is then deleted, so only the zip is left
			// to load.
			out.putNextEntry(new ZipEntry("ext/"+dir.toPath().relativize(f.toPath())));
			out.write(Files.readAllBytes(f.toPath()));
		}
		out.close();
		deleteTree(dir);
		Boot.reboot();
		assertEquals("abab",Outside.service(this,"ext").transform("ab"));

		Transform signer=(Transform)Outside.resource(this,"app.privatekeysigner");
		// A valid signature over other bytes, so it cannot match the jar.
		String otherSign=Tools_sun.encodeBase64((byte[])signer.transform("other bytes"));
		assertRefused("ext","tester",otherSign,"1.6.0","Attempt to load insecure entity ext");
		// The author is changed to an owner with no known key, while the real user's sign stays,
		// and the entity is still refused.
		assertRefused("ext","nobody",null,"1.6.0","Attempt to load insecure entity ext");
		// Signed correctly but asks for a Java version that is too high.
		assertRefused("ext","tester",null,"99.0.0","entity ext has unsupported java version : 99.0.0");

		// listed in the secured list: no sign check
		write(new File(Boot.root,"security/SecuredEntityList.txt"),"ext\n");
		// Removing the whole entity folder also drops the broken folder from the first part of the
		// test.
		deleteTree(new File(Boot.root,"entity"));
		external("ext","nobody","none","1.6.0");
		Boot.reboot();
		assertEquals("abab",Outside.service(this,"ext").transform("ab"));
	}

	private void assertRefused(String name,String author,String sign,String version,String message) throws Exception
	{
		deleteTree(new File(Boot.root,"entity"));
		external(name,author,sign,version);
		Boot.reboot();
		// Each refusal must be logged and must leave the name unresolved.
		assertTrue(Boot.log(),Boot.log().contains("[E] Loader_entities@loadFromDir(): "+message));
		try{Outside.service(this,name);fail();}
		catch(Exception e){assertEquals("resource not found: "+name,e.getMessage());}
	}

	private static void deleteTree(File file)
	{
		File[] files=file.listFiles();
		// listFiles() gives null for a plain file or a missing path, which ends the recursion.
		if(files!=null) for(File f:files) deleteTree(f);
		file.delete();
	}

	@Test
	public void outsideSettingsAreReadAtBoot() throws Exception
	{
		Boot.boot();
		// A root mapping file adds an alias with the entity# prefix; it is used to reach the
		// digest service below.
		write(new File(Boot.root,"Security_mapping.properties"),"my.digest=entity#gus.file.read.info.messagedigest\n");
		write(new File(Boot.root,"ling/app_fr.ling"),"BUTTON_close=Fermer\n");
		// A ling file whose name carries no language; the test expects a warning for it on the
		// console.
		write(new File(Boot.root,"ling/nolanguage.ling"),"BUTTON_close=x\n");
		Files.copy(getClass().getResourceAsStream("/gus05/manager/gus/endorf/resources/icon/about.png"),new File(Boot.root,"icon/mine.png").toPath());
		new File(Boot.root,"icon/pack").mkdirs();
		// Icons are taken from the root folder, from a subfolder (named pack@inpack) and in gif
		// format, and "about" still comes from the built-in resources.
		Files.copy(new File(Boot.root,"icon/mine.png").toPath(),new File(Boot.root,"icon/pack/inpack.png").toPath());
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2,2,1),"gif",new File(Boot.root,"icon/old.gif"));
		write(new File(Boot.root,"Security.properties"),"app.ling=fr\n");
		// debug.properties holds only one key; after boot that key keeps false and the missing
		// debug.display.files has been written as true.
		write(new File(Boot.root,"debug.properties"),"debug.display.prop=false\n");
		File keys=new File(Boot.root,"keys");
		Boot.identity(keys,"amy");
		Files.copy(new File(keys,"amy.publickey").toPath(),new File(Boot.root,"publickey/amy.publickey").toPath());
		// The same public key is stored under two file names: amy.publickey loads, while
		// ben.publickey is reported as confusion because its owner inside is amy.
		Files.copy(new File(keys,"amy.publickey").toPath(),new File(Boot.root,"publickey/ben.publickey").toPath());
		ByteArrayOutputStream console=new ByteArrayOutputStream();
		Boot.console=new PrintStream(console,true);
		try{Boot.reboot();}
		finally{Boot.console=null;}

		assertEquals(24,((String)Outside.service(this,"my.digest").transform(new File(Boot.root,"Security.properties"))).length());
		assertEquals("Fermer",((gus05.framework.resources.StringProvider)Outside.resource(this,"lingString")).getString("BUTTON_close"));
		assertTrue(console.toString().contains("[W] Loader_lings@putLingProperties(String,Properties): invalid ling resource name: nolanguage.ling"));
		for(String icon:new String[]{"mine","pack@inpack","old","about"}) assertNotNull(icon,Outside.resource(this,"icon#"+icon));
		assertEquals("false",Boot.prop(new File(Boot.root,"debug.properties")).getProperty("debug.display.prop"));
		assertEquals("true",Boot.prop(new File(Boot.root,"debug.properties")).getProperty("debug.display.files"));
		assertTrue(System1.pKeyMap.get("amy") instanceof PublicKey);
		assertTrue(console.toString().contains("[E] Loader_pKeys@loadFromFile(File): confusion for owner=amy (resource name=ben.publickey)"));
	}

	@Test
	public void soundsAreLoadedAsNamedAndBanked() throws Exception
	{
		Boot.boot();
		byte[] wav=wav();
		Files.write(new File(Boot.root,"sound/ding.wav").toPath(),wav);
		new File(Boot.root,"sound/bank").mkdirs();
		Files.write(new File(Boot.root,"sound/bank/dong.wav").toPath(),wav);
		write(new File(Boot.root,"Security.properties"),"app.sound.enabled=false\n");
		Boot.reboot();
		// Sound keys are the file name without its extension, and files in a subfolder get the
		// folder name and '@' in front.
		assertEquals(new java.util.HashSet<String>(Arrays.asList("ding","bank@dong")),System1.soundMap.keySet());
		((java.applet.AudioClip)System1.soundMap.get("ding")).play();
	}

	private static byte[] wav() throws Exception
	{
		// 8000 Hz, 8-bit, mono, signed; 800 frames of zeros make a tenth of a second of silence.
		javax.sound.sampled.AudioFormat format=new javax.sound.sampled.AudioFormat(8000,8,1,true,false);
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(new ByteArrayInputStream(new byte[800]),format,800),
			javax.sound.sampled.AudioFileFormat.Type.WAVE,out);
		return out.toByteArray();
	}

	@Test
	public void resourceProviders() throws Exception
	{
		Boot.boot();
		File src=new File(Boot.root,"src");
		write(new File(src,"help.txt"),"help");
		write(new File(src,"doc_EN.txt"),"english");
		write(new File(src,"doc_FR.txt"),"french");
		// path.* entries give where files go; url.help and url.doc give sources for the file2
		// providers; path.nourl has no url entry.
		write(new File(Boot.root,"Security.properties"),
			"path.made=<path.rootdir>/made/a.txt\npath.notmade=<path.rootdir>/notmade/b.txt\n"
			+"path.help=<path.rootdir>/copies/help.txt\nurl.help="+new File(src,"help.txt").toURI()+"\n"
			+"path.doc=<path.rootdir>/copies/doc_EN.txt\nurl.doc="+new File(src,"doc_EN.txt").toURI()+"\n"
			+"path.lines=<path.rootdir>/lines.txt\npath.nourl=<path.rootdir>/nourl.txt\n");
		Boot.reboot();

		// file# creates the file and its parents; dir# creates a folder at the path even when it
		// ends in .txt; the file0 and dir0 forms create nothing.
		File made=(File)Outside.resource(this,"file#path.made");
		assertTrue(made.isFile());
		assertTrue(((File)Outside.resource(this,"dir#path.notmade")).isDirectory());
		assertFalse(((File)Outside.resource(this,"file0#path.help")).exists());
		assertFalse(((File)Outside.resource(this,"dir0#path.doc")).exists());

		write(new File(Boot.root,"lines.txt"),"one\ntwo\n");
		assertEquals("one\ntwo\n",Outside.resource(this,"file_string#path.lines"));
		// file_string gives the whole text and file_stringarray gives one element per line, with
		// no trailing empty element.
		assertEquals(Arrays.asList("one","two"),Arrays.asList((String[])Outside.resource(this,"file_stringarray#path.lines")));
		// dir#pool is per caller: the test class's simple name for this class, and the entity name
		// plus ".pool" for the clipboard entity.
		assertEquals(new File(Boot.root,"pool/ServicesTest"),Outside.resource(this,"dir#pool"));
		assertEquals(new File(Boot.root,"pool/gus.app.clipboard2.pool"),Outside.resource(Outside.resource(this,"gus.app.clipboard2"),"file#pool"));

		File help=(File)Outside.resource(this,"file2#path.help");
		assertEquals("help",Files.readString(help.toPath()));
		write(new File(src,"help.txt"),"new help");
		// file2 copies from the url on the first call and does not copy again after the source
		// changes; file2a copies again each time.
		assertEquals("help",Files.readString(((File)Outside.resource(this,"file2#path.help")).toPath()));
		assertEquals("new help",Files.readString(((File)Outside.resource(this,"file2a#path.help")).toPath()));

		// The ":EN_FR" suffix also copies doc_FR.txt next to the English copy.
		File doc=(File)Outside.resource(this,"file2#path.doc:EN_FR");
		assertEquals("english",Files.readString(doc.toPath()));
		assertEquals("french",Files.readString(new File(doc.getParentFile(),"doc_FR.txt").toPath()));
		// Without a url.nourl entry the provider throws instead of returning a missing file.
		try{Outside.resource(this,"file2#path.nourl");fail();}
		catch(Exception e){assertEquals("url not found: url.nourl",e.getMessage());}
	}

	@Test(timeout=30000)
	public void serversListenHandOverClientsAndStop() throws Exception
	{
		Boot.boot();
		// A free port is found by binding to port 0 and closing the socket, so the server can bind
		// that port.
		ServerSocket free=new ServerSocket(0);
		Integer port=free.getLocalPort();
		free.close();
		Transform manager=(Transform)Outside.resource(this,"app.servermanager");
		Object server=manager.transform(port);
		// A synchronized list, since the events are sent from the server's own threads while the
		// test thread polls it.
		final List<String> heard=Collections.synchronizedList(new ArrayList<String>());
		((Support)server).addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){heard.add(e.getActionCommand());}});

		((Give)server).give("start");
		// filter(port) reports whether a server is running on that port; it is used again below to
		// wait for the stop.
		assertTrue(((Filter)manager).filter(port));
		Socket client=new Socket("127.0.0.1",port);
		while(!heard.contains("newSocket()")) Thread.sleep(10);
		// provide() gives the accepted server-side socket, whose remote port is the client's local
		// port.
		assertEquals(client.getLocalPort(),((Socket)((Provide)server).provide()).getPort());
		client.close();

		// Sending exit() to finalTasks stops the server, and the events must arrive in the order
		// started, new socket, stopped.
		EndorfSystem.finalTasks.send(EndorfSystem.class,"exit()");
		while(((Filter)manager).filter(port)) Thread.sleep(10);
		assertEquals(Arrays.asList("serverStarted()","newSocket()","serverStopped()"),heard);
	}

	@Test
	public void logFileAndDebugSettings() throws Exception
	{
		File home=Boot.newHome();
		Boot.identity(new File(Boot.root,"security"),"tester");
		ByteArrayOutputStream console=new ByteArrayOutputStream();
		Boot.console=new PrintStream(console,true);
		try
		{
			// Debug mode adds [D] lines to the log and a banner on the console, and System.out is
			// copied into the log.
			Boot.reboot("debug");
			System.out.println("printed");
			String log=Boot.log();
			assertTrue(log.contains("[D] Loader_entities@load(): LOADING ENTITIES"));
			assertTrue(console.toString().contains("DEBUG MODE ACTIVATED for application Security"));
			assertTrue(console.toString().contains(" Java Runtime Version: "));
			assertTrue(log.contains("printed"));

			File logFile=new File(home,"my.log");
			// Moves the log to a file in the home folder, turns off stack traces and turns off
			// copying System.out to the console.
			write(new File(Boot.root,"Security.properties"),"path.logfile="+logFile+"\napp.debug.printstacktrace=false\napp.debug.systemout=false\n");
			console.reset();
			Boot.reboot();
			System.out.println("hidden");
			Outside.err(this,"test()",new RuntimeException("boom"));
			String log2=Files.readString(logFile.toPath());
			assertTrue(log2.contains("[E] ServicesTest@test(): java.lang.RuntimeException: boom"));
			// With stack traces turned off, no stack frame lines reach the log file.
			assertFalse(log2.contains("at gus05.ServicesTest"));
			assertFalse(log2.contains("[D] "));
			assertFalse(console.toString().contains("hidden"));
			assertTrue(console.toString().contains("[E] ServicesTest@test()"));

			// as FATAL_ERROR does: neither a loop nor a lost line
			EndorfSystem.appOut.initPrintStream(System.out);
			EndorfSystem.printMessage(this,"test()","last words");
			// indexOf equal to lastIndexOf means the message reached the console exactly once.
			assertEquals(console.toString().indexOf("last words"),console.toString().lastIndexOf("last words"));
			assertTrue(Files.readString(logFile.toPath()).contains("[M] ServicesTest@test(): last words"));
		}
		finally{Boot.console=null;}
	}

	@Test
	public void identityServiceSignsForTheUsersPublicKey() throws Exception
	{
		Boot.boot();
		Transform signer=(Transform)Outside.resource(this,"app.privatekeysigner");
		PublicKey key=(PublicKey)System1.pKeyMap.get(EndorfSystem.getProperty("app.user"));
		// A DSA Signature checks the signer's output against the user's public key from pKeyMap.
		Signature si=Signature.getInstance("DSA");
		for(Object input:new Object[]{"text".getBytes(),"text",new ByteArrayInputStream("text".getBytes())})
		{
			// Bytes, a String and a stream holding "text" must each be signed over the same bytes;
			// initVerify resets the Signature on each pass.
			byte[] sign=(byte[])signer.transform(input);
			si.initVerify(key);
			si.update("text".getBytes());
			assertTrue(si.verify(sign));
		}
		assertEquals(new File(Boot.root,"workspace"),((FileProvider)Outside.resource(this,"app.fileprovider")).getFile("path.workspace"));
		// An unknown key gives null instead of throwing.
		assertNull(((FileProvider)Outside.resource(this,"app.fileprovider")).getFile("path.nosuch"));
	}
}
