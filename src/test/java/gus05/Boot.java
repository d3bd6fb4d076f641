package gus05;

import gus05.manager.gus.endorf.layer1.Endorf;
import gus05.manager.gus.endorf.layer1.EndorfManager;
import gus05.manager.gus.endorf.layer2.EndorfSystem;
import gus05.manager.gus.endorf.layer2.Impl_ErrorHandler;
import gus05.manager.gus.endorf.layer3.tools.Tools_publicKey;
import gus05.manager.gus.endorf.layer4.system2.System2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: boots the framework on a new home folder, and answers the program's dialogs as a
 * user would.
 */
public class Boot
{
	/**
	 * Kept from class load, so every boot can start again from the test's own streams, whatever an
	 * earlier boot installed.
	 */
	private static final PrintStream OUT=System.out, ERR=System.err;

	/** the console the next boots print on (the test's own when null) */
	public static PrintStream console;

	/** the root dir of the last boot: <home>/.gus05/Security */
	public static File root;

	public static File newHome() throws Exception
	{
		// Every call gives a new, empty temporary home.
		File home=Files.createTempDirectory("security").toFile();
		// Must be set before init, which reads user.home to place the root dir.
		System.setProperty("user.home",home.getAbsolutePath());
		// Matches System1's root: <home>/.gus05/<appName>, with the name "Security" passed at
		// init.
		root=new File(home,".gus05/Security");
		return home;
	}

	/** boots on a new home holding the identity "tester" */
	public static File boot(String... args) throws Exception
	{
		newHome();
		// Written before booting, so the first boot finds an identity.
		identity(new File(root,"security"),"tester");
		return reboot(args);
	}

	/** boots again on the same home */
	public static File reboot(String... args) throws Exception
	{
		// The streams are set back before init, so each boot starts from the test's console.
		System.setOut(console==null?OUT:console);
		System.setErr(ERR);
		EndorfSystem.init(Boot.class,new Date(),"Security",args);
		// Set between the two inits, so errors raised while loading reach it.
		Endorf.errorHandler=new Impl_ErrorHandler();
		System2.init();
		return root;
	}

	/**
	 * Starts the program as its main does, on the last home (a new one with the identity "tester"
	 * when asked), and gives its main window.
	 */
	public static JFrame window(boolean newHome) throws Exception
	{
		if(newHome)
		{
			newHome();
			identity(new File(root,"security"),"tester");
		}
		System.setOut(OUT);
		System.setErr(ERR);
		EndorfManager manager=new EndorfManager();
		// The manager is passed as the main class, as the program's main does; execute then runs
		// the whole boot.
		EndorfSystem.init(manager,new Date(),"Security",new String[0]);
		manager.execute();
		// The main window is read from the internals after boot.
		return (JFrame)EndorfSystem.getInternal("app.gui.frame");
	}

	/** closes every window the program left open */
	public static void closeAll()
	{
		for(Window window:Window.getWindows()) window.dispose();
	}

	/** clicks the button on the event thread, as a user does */
	public static void click(final AbstractButton button) throws Exception
	{
		// invokeLater returns at once, so a modal dialog opened by the click does not block the
		// test; pair it with answer or sync.
		SwingUtilities.invokeLater(new Runnable(){public void run(){button.doClick();}});
	}

	/** waits until the event thread has done what it was given */
	public static void sync() throws Exception
	{
		// The pause lets events posted from other threads reach the queue; invokeAndWait then
		// waits until everything before it has run.
		Thread.sleep(50);
		SwingUtilities.invokeAndWait(new Runnable(){public void run(){}});
	}

	/** writes <owner>.privatekey and <owner>.publickey as the program's first run does */
	public static void identity(File dir,String owner) throws Exception
	{
		dir.mkdirs();
		KeyPairGenerator kpg=KeyPairGenerator.getInstance("DSA");
		// A 1024-bit DSA pair. The signature covers the owner's name, encoded in the platform
		// charset.
		kpg.initialize(1024);
		KeyPair pair=kpg.generateKeyPair();
		Signature si=Signature.getInstance("DSA");
		si.initSign(pair.getPrivate());
		si.update(owner.getBytes());
		byte[] sign=si.sign();
		store(Tools_publicKey.privateProp(pair.getPrivate(),owner,sign),new File(dir,owner+".privatekey"));
		store(Tools_publicKey.publicProp(pair.getPublic(),owner,sign),new File(dir,owner+".publickey"));
	}

	/** the text of the last boot's log file */
	public static String log() throws Exception
	{
		File[] logs=new File(root,"log").listFiles();
		// Taken as the newest: the last name in sort order. Fails when no log folder exists.
		java.util.Arrays.sort(logs);
		return new String(Files.readAllBytes(logs[logs.length-1].toPath()));
	}

	public static Properties prop(File file) throws Exception
	{
		Properties prop=new Properties();
		java.io.FileInputStream in=new java.io.FileInputStream(file);
		prop.load(in);
		in.close();
		return prop;
	}

	/** opens the component's popup menu and presses its item */
	public static void press(javax.swing.JComponent c,String item) throws Exception
	{
		javax.swing.JPopupMenu popup=c.getComponentPopupMenu();
		click(find(popup,AbstractButton.class,item));
	}

	public static void store(Properties prop,File file) throws Exception
	{
		OutputStream out=new FileOutputStream(file);
		// Same format as Tools_file.saveProp.
		prop.store(out,"");
		out.close();
	}

	/**
	 * In the background: for each pair (text to type or null, button to press), waits for a new
	 * visible dialog, types and presses. Gives the texts each dialog showed, one string a dialog.
	 */
	public static Future<List<String>> answer(final String... steps)
	{
		// Each call runs on its own single-thread executor.
		return Executors.newSingleThreadExecutor().submit(new Callable<List<String>>()
		{
			public List<String> call() throws Exception
			{
				List<String> texts=new ArrayList<String>();
				// Steps come in pairs, so their count must be even; a lone last text has no button
				// and fails.
				for(int i=0;i<steps.length;i+=2)
				{
					// The dialog is picked by the button to press.
					JDialog dialog=waitDialog(AbstractButton.class,steps[i+1]);
					texts.add(texts(dialog));
					// Only the first text component is typed into. It may be null only when the
					// input is null.
					final JTextComponent field=find(dialog,JTextComponent.class,null);
					final AbstractButton button=find(dialog,AbstractButton.class,steps[i+1]);
					final String input=steps[i];
					// Typing and clicking happen on the event thread, as a user's would.
					SwingUtilities.invokeAndWait(new Runnable(){public void run(){
						if(input!=null) field.setText(input);
						button.doClick();
					}});
					while(dialog.isShowing()) Thread.sleep(20);
				}
				return texts;
			}
		});
	}

	/**
	 * In the background: waits for the file chooser's dialog and approves the file (cancels for
	 * null). Gives the folder the chooser opened in.
	 */
	public static Future<String> choose(final File file)
	{
		return Executors.newSingleThreadExecutor().submit(new Callable<String>()
		{
			public String call() throws Exception
			{
				JDialog dialog=waitDialog(JFileChooser.class,null);
				final JFileChooser chooser=find(dialog,JFileChooser.class,null);
				// Read before answering, so it is the folder the chooser opened in.
				String opened=chooser.getCurrentDirectory().getAbsolutePath();
				SwingUtilities.invokeAndWait(new Runnable(){public void run(){
					if(file==null) chooser.cancelSelection();
					else{chooser.setSelectedFile(file);chooser.approveSelection();}
				}});
				while(dialog.isShowing()) Thread.sleep(20);
				return opened;
			}
		});
	}

	/** waits for a visible modal dialog holding that component */
	private static JDialog waitDialog(Class type,String text) throws Exception
	{
		// 1500 rounds of at least 20 ms: about 30 seconds before giving up.
		for(int n=0;n<1500;n++)
		{
			Window[] windows=Window.getWindows();
			for(int i=0;i<windows.length;i++)
			{
				if(windows[i] instanceof JDialog && windows[i].isShowing() && ((JDialog)windows[i]).isModal()
				   && find((JDialog)windows[i],type,text)!=null)
				{Thread.sleep(100);return (JDialog)windows[i];}
			}
			Thread.sleep(20);
		}
		throw new Exception("no dialog");
	}

	/** the first text component in c whose text starts with prefix */
	public static JTextComponent text(Container c,String prefix)
	{
		for(Component comp:c.getComponents())
		{
			if(comp instanceof JTextComponent && ((JTextComponent)comp).getText().startsWith(prefix)) return (JTextComponent)comp;
			// Depth-first; the first match wins.
			if(comp instanceof Container && text((Container)comp,prefix)!=null) return text((Container)comp,prefix);
		}
		return null;
	}

	public static String texts(Container c)
	{
		StringBuilder b=new StringBuilder();
		for(Component comp:c.getComponents())
		{
			// Only label texts are collected, one per line, in depth-first order.
			if(comp instanceof JLabel && ((JLabel)comp).getText()!=null) b.append(((JLabel)comp).getText()).append('\n');
			else if(comp instanceof Container) b.append(texts((Container)comp));
		}
		return b.toString();
	}

	/** the first component of that type in c (with that text, for a button) */
	public static <T> T find(Container c,Class<T> type,String text)
	{
		for(Component comp:c.getComponents())
		{
			// A text may only be given together with a button type, since it is read through
			// AbstractButton.
			if(type.isInstance(comp) && (text==null || text.equals(((AbstractButton)comp).getText()))) return type.cast(comp);
			if(comp instanceof Container)
			{
				// Depth-first; the first match wins.
				T t=find((Container)comp,type,text);
				if(t!=null) return t;
			}
		}
		return null;
	}
}
