/*
 * Integration tests that boot the whole program in a fresh temporary home and reach its entities
 * by name through Outside.service, checking what they show, give or convert. The tests share that
 * home and the main frame. Dialogs are answered by Boot.answer on a background thread, which is
 * started before the call that opens the dialog.
 */
package gus05;

import static org.junit.Assert.*;

import gus05.entity.gus.graphic.dnd.ObjectTransferable;
import gus05.entity.gus.graphic.dnd.flavor.ObjectFlavor;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.border.BevelBorder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The entities that the framework reaches by name: actions, converters, labels, drag and drop.
 */
public class AppEntitiesTest
{
	private static JFrame frame;

	@BeforeClass
	public static void start() throws Exception
	{frame=Boot.window(true);}

	@AfterClass
	public static void close()
	{Boot.closeAll();}

	/**
	 * The timeout makes a dialog that never appears fail the test instead of hanging it.
	 */
	@Test(timeout=60000)
	public void aboutShowsItsDialogOverTheWindowAndAtStart() throws Exception
	{
		gus05.manager.gus.endorf.layer2.EndorfSystem.setProperty("app.aboutinfo","ABOUT_info");
		Service about=Outside.service(this,"gus.app.action.about2");
		assertEquals("About",((Action)about.provide()).getValue(Action.NAME));
		Future<List<String>> shown=Boot.answer(null,"Close");
		about.execute();
		String text=shown.get().get(0);
		// The dialog's labels are joined one per line by Boot.texts; the last one is the property
		// set above.
		assertEquals("Security\n1.0\n2008.11.21\nABOUT_info\n",text);

		// With this file listing the about action, the second start on the same home must show the
		// about dialog by itself.
		Files.write(new File(Boot.root,"Security_start.txt").toPath(),"gus.app.action.about2\n".getBytes());
		frame.dispose();
		shown=Boot.answer(null,"Close");
		frame=Boot.window(false);
		assertTrue(shown.get().get(0).startsWith("Security\n"));
		// Removed so that the shared home is as before for the other tests.
		new File(Boot.root,"Security_start.txt").delete();
	}

	@Test
	public void openDataDirShowsTheDataFolder() throws Exception
	{
		Outside.service(this,"gus.app.action.opendatadir").execute();
		Boot.sync();
		JFrame window=null;
		for(Frame f:Frame.getFrames())
			if(f.isShowing() && f.getTitle().equals(Boot.root.getAbsolutePath())) window=(JFrame)f;
		assertEquals(Boot.root,Boot.find(window,JTree.class,null).getModel().getRoot());
		window.dispose();
	}

	@Test
	public void convertGivesBordersColorsFontsAndIcons() throws Exception
	{
		Service convert=Outside.service(this,"gus.app.find.convert2");
		assertEquals(BevelBorder.LOWERED,((BevelBorder)convert.transform("border#bevelborder 1")).getBevelType());
		assertEquals(Color.RED,convert.transform("color#red"));
		// Four numbers give red, green, blue and alpha; here that is red with alpha 128.
		assertEquals(new Color(255,0,0,128),convert.transform("color#255 0 0 128"));
		assertEquals(new Font("Dialog",Font.BOLD,12),convert.transform("font#Dialog-BOLD-12"));
		// The icon must be the very instance the icon provider gives, not an equal copy.
		assertSame(Outside.resource(this,"icon#about"),convert.transform("icon#about"));
		for(String bad:new String[]{"shape#round","color#reddish","icon#nosuch","border#line 1"})
		{
			// fail throws an AssertionError, which catch(Exception) does not catch, so a bad spec
			// that converts still fails the test.
			try{convert.transform(bad);fail(bad);}
			catch(Exception e){}
		}
	}

	@Test
	public void fileLabelAndDragAndDrop() throws Exception
	{
		File file=new File(Boot.root,"Security.properties");
		Service label=Outside.service(this,"gus.file.label.filelabel");
		JLabel gui=(JLabel)label.gui();
		label.give(file);
		assertEquals("Security.properties",gui.getText());
		assertTrue(gui.getIcon() instanceof Icon);
		// A folder is refused: the label keeps the file's text and provide gives null.
		label.give(Boot.root);
		assertNull(label.provide());
		assertEquals("Security.properties",gui.getText());

		File dropped=new File(Boot.root,"debug.properties");
		// The drop goes through the label's transfer handler with the ObjectFlavor, as a drag and
		// drop would.
		assertTrue(gui.getTransferHandler().importData(gui,new ObjectTransferable(dropped,new ObjectFlavor())));
		assertEquals(dropped,label.provide());
		assertEquals("debug.properties",gui.getText());

		Service dirLabel=Outside.service(this,"gus.file.label.filedirlabel0");
		dirLabel.give(Boot.root);
		assertEquals(Boot.root,drag(dirLabel.gui()));
		// The folder label refuses a file dropped on it.
		assertFalse(dirLabel.gui().getTransferHandler().importData(dirLabel.gui(),new ObjectTransferable(dropped,new ObjectFlavor())));

		Service tree=Outside.service(this,"gus.file.explorer.tree1");
		tree.give(Boot.root);
		JTree jtree=(JTree)tree.gui();
		jtree.setSelectionPath(new javax.swing.tree.TreePath(new Object[]{Boot.root,file}));
		assertEquals(file,drag(jtree));
	}

	private static Object drag(JComponent c) throws Exception
	{
		Clipboard clipboard=new Clipboard("drag");
		c.getTransferHandler().exportToClipboard(c,clipboard,TransferHandler.COPY);
		return clipboard.getContents(null).getTransferData(new ObjectFlavor());
	}

	@Test
	public void propertiesThroughTheClipboard() throws Exception
	{
		Map map=new HashMap();
		map.put("a","1");
		// A value holding a space and an = must survive the round trip unchanged.
		map.put("b","x y=z");
		Service clipboard=Outside.service(this,"gus.app.clipboard.prop");
		clipboard.give(map);
		assertEquals(map,clipboard.provide());
	}
}
