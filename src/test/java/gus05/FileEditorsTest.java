/*
 * Checks which editor component the "gus.file.editing.editor1" service shows for each kind of file
 * given to it. One service and one files folder are set up before all tests and kept between them,
 * so an editor made in one test can be reused in another. The helpers write a file and give it to
 * the service. They then take the first child of the service's panel, unwrapping it from a scroll
 * pane if needed. text() also polls the document, because some editors fill it only after a delay.
 */
package gus05;

import static org.junit.Assert.*;

import gus05.framework.core.Outside;
import gus05.framework.core.Service;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The editors EditorHolder_AsymetricKeys gives other files, as the explorer hands it a file.
 */
public class FileEditorsTest
{
	/**
	 * Shared by every test; the last test relies on editors made earlier still being held by this
	 * one service.
	 */
	private static Service holder;
	private static File dir;

	@BeforeClass
	public static void boot() throws Exception
	{
		Boot.boot();
		holder=Outside.service(FileEditorsTest.class,"gus.file.editing.editor1");
		// The folder is created here because write() builds file paths under it and does not
		// create parents.
		dir=new File(Boot.root,"files");
		dir.mkdirs();
	}

	private static File write(String name,String text) throws Exception
	{
		File file=new File(dir,name);
		// Overwrites any earlier file of the same name, so a test that runs again just replaces
		// the content; getBytes uses the platform default charset.
		Files.write(file.toPath(),text.getBytes());
		return file;
	}

	/** what the holder shows for the file */
	private static Component show(File file) throws Exception
	{
		holder.give(file);
		// Only child 0 is read; oneEditorPerType asserts that the panel holds exactly one child
		// after a type change.
		Component c=((JPanel)holder.gui()).getComponent(0);
		return c instanceof JScrollPane?((JScrollPane)c).getViewport().getView():c;
	}

	private static String text(File file) throws Exception
	{
		JTextComponent comp=(JTextComponent)show(file);
		String text=comp.getDocument().getText(0,comp.getDocument().getLength());
		// Polls at most 100 times at 20 ms, about two seconds, while the text is blank; after that
		// the blank text is returned and the caller's assertion fails.
		for(int i=0;i<100 && text.trim().isEmpty();i++)
		{
			Thread.sleep(20);
			text=comp.getDocument().getText(0,comp.getDocument().getLength());
		}
		return text;
	}

	@Test
	public void textFilesShowTheirText() throws Exception
	{
		assertEquals("a text",text(write("a.txt","a text")));
		assertEquals("class A {}",text(write("A.java","class A {}")));
		assertEquals("k=v\n",text(write("b.properties","k=v\n")));
	}

	@Test
	public void htmlAndRtfShowTheirRenderedText() throws Exception
	{
		assertTrue(show(write("c.html","<html><body><b>bold</b> page</body></html>")) instanceof JEditorPane);
		// The file from the line above is given again to read its rendered text, which drops the
		// markup and gives "bold page".
		assertEquals("bold page",text(new File(dir,"c.html")).trim());
		assertEquals("Hello bold world",text(write("d.rtf","{\\rtf1\\ansi Hello {\\b bold} world}")).trim());
	}

	@Test
	public void bmpShowsThePictureAtItsSize() throws Exception
	{
		File file=new File(dir,"e.bmp");
		// A 7 by 5 image, so the icon's size can be checked against known numbers.
		ImageIO.write(new BufferedImage(7,5,BufferedImage.TYPE_INT_RGB),"bmp",file);
		Icon icon=((JLabel)show(file)).getIcon();
		assertEquals(7,icon.getIconWidth());
		assertEquals(5,icon.getIconHeight());
	}

	@Test
	public void zipAndJarShowTheirEntryNames() throws Exception
	{
		for(String name:new String[]{"f.zip","g.jar"})
		{
			File file=new File(dir,name);
			ZipOutputStream zip=new ZipOutputStream(new FileOutputStream(file));
			// A directory entry with no data followed by a file entry; the expected text lists
			// each entry name in order, each ending in a newline.
			zip.putNextEntry(new ZipEntry("x/"));
			zip.putNextEntry(new ZipEntry("x/y.txt"));
			zip.close();
			assertEquals("x/\nx/y.txt\n",text(file));
		}
	}

	@Test
	public void oneEditorPerTypeAndTheNewOneShownOnAChange() throws Exception
	{
		Component first=show(write("h.txt","one"));
		// A second .txt file gets the same editor instance, with its text replaced by the new
		// content.
		assertSame(first,show(write("i.txt","two")));
		assertEquals("two",((JTextComponent)first).getText());
		// A name without an extension gets an info text that begins with the file's name.
		Component info=show(write("j","no extension"));
		assertTrue(((JTextComponent)info).getText().startsWith("name: j\n"));
		// After switching to the info view the panel still holds one child, so the new editor
		// replaces the old one instead of being added.
		assertEquals(1,((JComponent)holder.gui()).getComponentCount());
		assertSame(first,show(new File(dir,"h.txt")));
	}
}
