/*
 * Drives the key-pair window the way a user would. press() clicks a labelled button, feeds the
 * given answers in order to the dialogs that follow, and returns the text each dialog showed. The
 * frame and the workspace folder are static and opened once. The last test moves to a new home and
 * then rebuilds both for the shared state. The tests cover generating a pair and cancelling,
 * checking a pair, importing from the clipboard, the explorer tree with its colours and editors,
 * and creating an identity on first run.
 */
package gus05;

import static org.junit.Assert.*;

import gus05.entity.gus.app.clipboard2.CLIPBOARD;
import gus05.entity.gus.file.explorer.tree2.ExplorerTree2;
import gus05.framework.core.Outside;
import gus05.manager.gus.endorf.layer2.EndorfSystem;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The key-pair window, driven as a user does.
 */
public class GeneratorDemoTest
{
	private static JFrame frame;
	private static File keyDir;

	@BeforeClass
	public static void start() throws Exception
	{
		frame=Boot.window(true);
		keyDir=new File(Boot.root,"workspace");
	}

	@AfterClass
	public static void close()
	{Boot.closeAll();}

	private static List<String> press(String button,String... answers) throws Exception
	{
		Boot.click(Boot.find(frame,AbstractButton.class,button));
		// The list holds one text per dialog in the order they appeared, so get(1) reads the
		// second dialog's message.
		List<String> texts=Boot.answer(answers).get();
		Boot.sync();
		return texts;
	}

	private void generate(File dir,String owner) throws Exception
	{
		gus05.framework.core.Service generator=Outside.service(this,"gus.security.asymkeys.generator");
		// storeDir must be registered before give, so the pair is written to that folder and not
		// to the workspace.
		generator.register("storeDir",dir);
		generator.give(owner);
	}

	private static String text(File file) throws Exception
	{return new String(Files.readAllBytes(file.toPath()));}

	@Test
	public void generateWritesReadOnlyPairAndCancelWritesNothing() throws Exception
	{
		press("generate key pair","bob","OK");
		for(String ext:new String[]{"publickey","privatekey"})
		{
			File file=new File(keyDir,"bob."+ext);
			// Both generated files lose the owner's write permission; this reads POSIX
			// permissions, which need a file system that has them.
			assertFalse(Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OWNER_WRITE));
		}
		// Passes by not throwing: the private and public files must belong to one pair.
		Outside.service(this,"gus.security.asymkeys.checkkeyfiles").give(new File[]{new File(keyDir,"bob.privatekey"),new File(keyDir,"bob.publickey")});

		// The listing is compared as an ordered list, so this relies on list() giving the same
		// order twice when nothing changed.
		String[] before=keyDir.list();
		press("generate key pair",null,"Cancel");
		assertEquals(Arrays.asList(before),Arrays.asList(keyDir.list()));
	}

	@Test
	public void checkReportsSuccessAndFailures() throws Exception
	{
		press("generate key pair","eve","OK");
		assertEquals("check sucessfully completed\n",press("check key pair","eve","OK",null,"OK").get(1));
		// An owner with no key files reports the file that is missing, not a key mismatch.
		assertTrue(press("check key pair","nobody","OK",null,"OK").get(1).startsWith("check failed: java.lang.Exception: file not found:"));

		// eve's public key file replaced by another pair's
		File other=new File(Boot.root,"other");
		other.mkdirs();
		generate(other,"eve");
		new File(keyDir,"eve.publickey").delete();
		Files.copy(new File(other,"eve.publickey").toPath(),new File(keyDir,"eve.publickey").toPath());
		// The replacement key has the same owner but comes from another pair, so the check gets as
		// far as comparing values and stops at Y0.
		assertEquals("check failed: java.lang.Exception: different values for property Y0\n",press("check key pair","eve","OK",null,"OK").get(1));
	}

	@Test
	public void importFromClipboardWritesTheKeyAndRefusesAnEditedSign() throws Exception
	{
		File other=new File(Boot.root,"carol");
		other.mkdirs();
		generate(other,"carol");
		String text=text(new File(other,"carol.publickey"));
		Properties prop=new Properties();
		prop.load(new java.io.StringReader(text));

		// The owner is changed after the sign was made, so the import must fail, and the assertion
		// below shows no file is written.
		prop.setProperty("owner","mallory");
		CLIPBOARD.toClipboard((String)Outside.service(this,"gus.data.transform.proptostring").transform(prop));
		assertTrue(press("import from clipboard",null,"OK").get(0).startsWith("key importation failed: java.lang.Exception: sign verification failed for owner mallory"));
		assertFalse(new File(keyDir,"mallory.publickey").exists());

		CLIPBOARD.toClipboard(text);
		assertEquals("public key sucessfully imported for owner: carol\n",press("import from clipboard",null,"OK").get(0));
		// The unchanged text imports, and the stored public key carries the same Y0 as the source.
		assertEquals(prop.getProperty("Y0"),Boot.prop(new File(keyDir,"carol.publickey")).getProperty("Y0"));
	}

	@Test
	public void explorerShowsTheFolderAndAnEditorForTheSelection() throws Exception
	{
		final JTree tree=Boot.find(frame,JTree.class,null);
		// The tree's root node is the workspace File itself, which select() and render() rely on
		// when they build paths.
		assertEquals(keyDir,tree.getModel().getRoot());
		assertNotNull(label(frame,"workspace"));

		Files.write(new File(keyDir,"a.txt").toPath(),"same".getBytes());
		Files.write(new File(keyDir,"b.txt").toPath(),"same".getBytes());
		// a.txt and b.txt share content and c.txt does not; the expected colours mark only files
		// whose content is shared.
		Files.write(new File(keyDir,"c.txt").toPath(),"else".getBytes());
		Boot.press(tree,"refresh");
		Boot.sync();
		// At least three, because key files left by earlier tests may also be in the folder.
		assertTrue(tree.getModel().getChildCount(keyDir)>=3);

		select(tree,new File(keyDir,"a.txt"));
		assertEquals(ExplorerTree2.COLOR_MULTIPLE,render(tree,new File(keyDir,"a.txt")));
		assertEquals(ExplorerTree2.COLOR_NORMAL,render(tree,new File(keyDir,"c.txt")));

		press("generate key pair","zed","OK");
		select(tree,new File(keyDir,"zed.privatekey"));
		JTabbedPane tabs=Boot.find(frame,JTabbedPane.class,null);
		assertEquals("properties",tabs.getTitleAt(0));
		assertTrue(tabs.isShowing());

		// Selecting the folder hides the key tabs and shows an info text for the folder instead.
		select(tree,keyDir);
		assertFalse(tabs.isShowing());
		JTextArea info=Boot.find(frame,JTextArea.class,null);
		assertTrue(info.getText(),info.getText().startsWith("name: workspace\npath: "+keyDir.getAbsolutePath()));
	}

	private static void select(final JTree tree,final File file) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable(){public void run(){
			// Builds a one-step path for the root and a two-step path otherwise, so it only
			// handles files lying directly in keyDir.
			tree.setSelectionPath(file.equals(keyDir)?new TreePath(keyDir):new TreePath(new Object[]{keyDir,file}));}});
		Boot.sync();
	}

	private static Object render(JTree tree,File file)
	{
		int row=tree.getRowForPath(new TreePath(new Object[]{keyDir,file}));
		// Renders the node as unselected, collapsed, a leaf and unfocused, and compares only the
		// foreground colour.
		return tree.getCellRenderer().getTreeCellRendererComponent(tree,file,false,false,true,row,false).getForeground();
	}

	private static JLabel label(Container c,String text)
	{
		for(Component comp:c.getComponents())
		{
			if(comp instanceof JLabel && text.equals(((JLabel)comp).getText())) return (JLabel)comp;
			// Depth-first search; on a match inside a child container the search is run again to
			// return that label.
			if(comp instanceof Container && label((Container)comp,text)!=null) return label((Container)comp,text);
		}
		return null;
	}

	@Test(timeout=120000)
	public void firstRunCreatesTheIdentityAndTheNextRunReusesIt() throws Exception
	{
		Boot.newHome();
		// Answers are queued before the window opens, because the identity dialogs appear while
		// the first start is running; the second dialog's text reports where the files were
		// written.
		java.util.concurrent.Future<List<String>> answers=Boot.answer("dave","OK",null,"OK");
		JFrame first=Boot.window(false);
		assertTrue(answers.get().get(1).startsWith("Your personal private key and public key files have been created inside security dir:"));
		File security=new File(Boot.root,"security");
		assertTrue(new File(security,"dave.privatekey").isFile());
		assertTrue(new File(security,"dave.publickey").isFile());
		// P0 of the new public key is checked to be a 1024-bit number.
		assertEquals(1024,new java.math.BigInteger(Boot.prop(new File(security,"dave.publickey")).getProperty("P0")).bitLength());
		first.dispose();

		JFrame second=Boot.window(false);
		assertEquals("dave",EndorfSystem.getProperty("app.user"));
		// On the second run no new pair is made: the security folder still holds exactly the two
		// files.
		assertEquals(2,security.list().length);
		second.dispose();
		// newHome changed Boot.root, so the shared frame and keyDir are rebuilt for any test that
		// runs after this one.
		frame=Boot.window(true);
		keyDir=new File(Boot.root,"workspace");
	}
}
