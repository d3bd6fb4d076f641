/*
 * Opens key files in the window's explorer and exercises the editors shown for them. It checks the
 * properties tab and its validity line, signing text in the private key editor and checking it in
 * the public key editor, and the tools behind each editor's buttons. Setup makes two separate
 * pairs for the same owner, one in the workspace and one in "other", plus a small data file, so
 * comparisons can fail even when the owners match. The frame is static; the last test disposes of
 * it and opens a new one after an exit.
 */
package gus05;

import static org.junit.Assert.*;

import gus05.entity.gus.app.clipboard2.CLIPBOARD;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.manager.gus.endorf.layer2.EndorfSystem;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The private and public key editors, as the explorer hands them a file.
 */
public class KeyEditorsTest
{
	private static JFrame frame;
	private static File keyDir, data;

	@BeforeClass
	public static void start() throws Exception
	{
		frame=Boot.window(true);
		keyDir=new File(Boot.root,"workspace");
		generate(keyDir,"ann");
		// A second pair with the same owner but different key values, used where a comparison must
		// fail.
		generate(new File(Boot.root,"other"),"ann");
		data=new File(Boot.root,"data.txt");
		Files.write(data.toPath(),"some data".getBytes());
	}

	@AfterClass
	public static void close()
	{Boot.closeAll();}

	private static void generate(File dir,String owner) throws Exception
	{
		dir.mkdirs();
		Service generator=Outside.service(KeyEditorsTest.class,"gus.security.asymkeys.generator");
		generator.register("storeDir",dir);
		generator.give(owner);
	}

	/** selects the file in the window's tree and gives the editor shown */
	private static JTabbedPane open(final File file) throws Exception
	{
		final JTree tree=Boot.find(frame,JTree.class,null);
		SwingUtilities.invokeAndWait(new Runnable(){public void run(){
			tree.setSelectionPath(new TreePath(new Object[]{tree.getModel().getRoot(),file}));}});
		Boot.sync();
		return Boot.find(frame,JTabbedPane.class,null);
	}

	private static List<String> press(JTabbedPane tabs,String button,File chosen,String... answers) throws Exception
	{
		Boot.click(Boot.find(tabs,AbstractButton.class,button));
		// The chosen file goes to the file chooser before any dialog is answered, matching the
		// order in which the tool opens them.
		if(chosen!=null) Boot.choose(chosen).get();
		List<String> texts=Boot.answer(answers).get();
		Boot.sync();
		return texts;
	}

	private static void type(final JTextPane pane,final String text) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable(){public void run(){
			// Inserting at offset 0 puts the text ahead of the existing content, which is how a
			// line typed at the top is simulated.
			try{pane.getDocument().insertString(0,text,null);}catch(Exception e){throw new RuntimeException(e);}}});
		Boot.sync();
		Boot.sync();
	}

	private static Color lastLineColor(JTextPane pane)
	{
		StyledDocument doc=pane.getStyledDocument();
		// Reads the colour of the last character, which is where the checker's verdict line ends.
		return StyleConstants.getForeground(doc.getCharacterElement(doc.getLength()-1).getAttributes());
	}

	@Test
	public void propertiesShowTheValuesAndTheValidity() throws Exception
	{
		JTabbedPane tabs=open(new File(keyDir,"ann.privatekey"));
		Properties prop=Boot.prop(new File(keyDir,"ann.privatekey"));
		assertNotNull(Boot.text(tabs,prop.getProperty("X1")));
		assertNotNull(Boot.text(tabs,"GOOD"));

		tabs=open(new File(keyDir,"ann.publickey"));
		assertNotNull(Boot.text(tabs,Boot.prop(new File(keyDir,"ann.publickey")).getProperty("Y0")));
		assertNotNull(Boot.text(tabs,"GOOD"));

		File bad=new File(Boot.root,"bad/ann.privatekey");
		bad.getParentFile().mkdirs();
		// X1 is changed in a copy stored under bad/, so the private key no longer matches its
		// public value and the label must read WRONG.
		prop.setProperty("X1","12345");
		Boot.store(prop,bad);
		tabs=open(bad);
		assertEquals("WRONG: key verification failed",Boot.text(tabs,"WRONG").getText());
	}

	@Test
	public void signedMessageIsCheckedByThePublicKeyEditor() throws Exception
	{
		JTabbedPane tabs=open(new File(keyDir,"ann.privatekey"));
		JTextPane editor=Boot.find(tabs,JTextPane.class,null);
		type(editor,"hello");
		// A limit of -1 keeps trailing empty strings; the layout expected is the typed text first,
		// the owner on the line before last and the signature on the last line.
		String[] lines=editor.getText().split("\n",-1);
		assertEquals("hello",lines[0]);
		assertEquals("ann",lines[lines.length-2]);
		String signed=editor.getText();
		type(editor,"oh ");
		// Changing the first line must produce a different signature line.
		assertNotEquals(lines[lines.length-1],editor.getText().split("\n",-1)[lines.length-1]);
		SwingUtilities.invokeAndWait(new Runnable(){public void run(){
			// Ctrl+Z is sent through the key bindings as a real key press would be, and it must
			// restore the text to "hello".
			SwingUtilities.processKeyBindings(new KeyEvent(editor,KeyEvent.KEY_PRESSED,0,InputEvent.CTRL_DOWN_MASK,KeyEvent.VK_Z,KeyEvent.CHAR_UNDEFINED));}});
		Boot.sync();
		Boot.sync();
		assertEquals("hello",editor.getText().split("\n",-1)[0]);

		tabs=open(new File(keyDir,"ann.publickey"));
		JTextPane checker=Boot.find(tabs,JTextPane.class,null);
		assertEquals(Color.GREEN,check(checker,signed));
		assertEquals(Color.RED,check(checker,"x"+signed));
		// Only the owner line is swapped, with the message and signature left as they were, and
		// the checker must still mark it red.
		assertEquals(Color.RED,check(checker,signed.replace("\nann\n","\nbob\n")));
	}

	private Color check(final JTextPane checker,final String text) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable(){public void run(){checker.setText(text);}});
		Boot.sync();
		Boot.sync();
		return lastLineColor(checker);
	}

	@Test
	public void privateKeyTools() throws Exception
	{
		File priv=new File(keyDir,"ann.privatekey");
		JTabbedPane tabs=open(priv);
		// Comparing the key file with itself succeeds; a file from the other pair or the plain
		// data file fails.
		assertEquals("Comparison successfully completed\n",press(tabs,"compare with file",priv,null,"OK").get(0));
		assertEquals("Comparison FAILED !!\n",press(tabs,"compare with file",new File(Boot.root,"other/ann.privatekey"),null,"OK").get(0));
		assertEquals("Comparison FAILED !!\n",press(tabs,"compare with file",data,null,"OK").get(0));

		File pub=new File(keyDir,"ann.publickey");
		// The public key file is deleted and rebuilt from the private one; it must carry the same
		// Y0 and pass the pair check below.
		pub.delete();
		press(tabs,"rebuild publickey file",null);
		assertEquals(Boot.prop(priv).getProperty("Y0"),Boot.prop(pub).getProperty("Y0"));
		Outside.service(this,"gus.security.asymkeys.checkkeyfiles").give(new File[]{priv,pub});

		String shown=press(tabs,"generate file's signature",data,null,"OK").get(0);
		String signature=CLIPBOARD.fromClipboard();
		// The signature shown in the dialog must equal the one the tool placed on the clipboard.
		assertEquals("signature: "+signature+"\n",shown);

		tabs=open(pub);
		// The verify tool asks for the file, then takes the signature text and OK; its result is
		// the second dialog's text.
		assertEquals("signature is valid\n",press(tabs,"verify file's signature",data,signature,"OK",null,"OK").get(1));
		File changed=new File(Boot.root,"changed.txt");
		Files.write(changed.toPath(),"some data!".getBytes());
		// The data differs by one added character, and the same signature must then be rejected.
		assertEquals("signature is NOT valid\n",press(tabs,"verify file's signature",changed,signature,"OK",null,"OK").get(1));
	}

	@Test
	public void publicKeyTools() throws Exception
	{
		File pub=new File(keyDir,"ann.publickey");
		JTabbedPane tabs=open(pub);
		String text=new String(Files.readAllBytes(pub.toPath()));
		assertNotNull(Boot.text(tabs,text));

		CLIPBOARD.toClipboard(text);
		assertEquals("Comparison successfully completed\n",press(tabs,"compare with clipboard",null,null,"OK").get(0));
		CLIPBOARD.toClipboard(new String(Files.readAllBytes(new File(Boot.root,"other/ann.publickey").toPath())));
		assertEquals("Comparison FAILED !!\n",press(tabs,"compare with clipboard",null,null,"OK").get(0));

		String shown=press(tabs,"generate file's message digest",data,null,"OK").get(0);
		assertEquals("message digest: "+CLIPBOARD.fromClipboard()+"\n",shown);
		// The digest tool must give the same value as the messagedigest service for the same file.
		assertEquals(Outside.service(this,"gus.file.read.info.messagedigest").transform(data),CLIPBOARD.fromClipboard());
	}

	@Test
	public void chooserReopensInTheLastFolderAfterARestart() throws Exception
	{
		File folder=new File(Boot.root,"other");
		JTabbedPane tabs=open(new File(keyDir,"ann.privatekey"));
		press(tabs,"compare with file",new File(folder,"ann.privatekey"),null,"OK");
		// An exit is sent before the frame is disposed; the test expects the chooser's last folder
		// to be kept across that exit and the new window.
		EndorfSystem.exitSupport.send(EndorfSystem.class,"exit()");
		frame.dispose();

		frame=Boot.window(false);
		tabs=open(new File(keyDir,"ann.privatekey"));
		Boot.click(Boot.find(tabs,AbstractButton.class,"compare with file"));
		// The future gives the folder the chooser opened in, which must be "other", chosen before
		// the restart.
		Future<String> opened=Boot.choose(null);
		assertEquals(folder.getAbsolutePath(),opened.get());
		assertEquals("Comparison FAILED !!\n",Boot.answer(null,"OK").get().get(0));
	}
}
