/*
 * Remembers the current folder of file choosers between runs in the pool file. The constructor
 * loads that file and throws if it cannot be read, then listens on the application's exit support.
 * register restores a chooser's folder from the property under its key. On exit, each registered
 * chooser's folder is copied into the properties and the whole file is rewritten.
 */
package gus05.entity.gus.graphic.persistence.persistence1;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.features.Register;
import gus05.framework.features.Support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFileChooser;

/**
 * Keeps the folder of each registered file chooser in its pool file: the folder saved under the
 * key is restored at register, and saved again when the application exits.
 */
public class Persistence1 implements Entity, Register, ActionListener
{
	public String getName() { return "gus.graphic.persistence.persistence1"; }
	public String getCreationDate() { return "2008.09.23"; }

	private File poolFile = (File) Outside.resource(this, "file#pool");
	private Properties prop = new Properties();
	/**
	 * Maps key to chooser; registering a key again replaces the earlier chooser.
	 */
	private Map choosers = new HashMap();

	public Persistence1() throws Exception
	{
		FileInputStream in = new FileInputStream(poolFile);
		try{ prop.load(in); }
		finally{ in.close(); }
		((Support) Outside.resource(this, "app.supportexit")).addActionListener(this);
	}

	public void register(String key, Object obj) throws Exception
	{
		JFileChooser chooser = (JFileChooser) obj;
		choosers.put(key, chooser);
		String path = prop.getProperty(key);
		// A saved path that is no longer a folder is ignored, and the chooser keeps its own
		// starting folder.
		if(path != null && new File(path).isDirectory()) chooser.setCurrentDirectory(new File(path));
	}

	public void actionPerformed(ActionEvent e)
	{
		try{
			// Only registered keys are updated; keys loaded from the file but never registered are
			// written back unchanged.
			for(Iterator it = choosers.keySet().iterator(); it.hasNext();)
			{
				String key = (String) it.next();
				prop.setProperty(key, ((JFileChooser) choosers.get(key)).getCurrentDirectory().getAbsolutePath());
			}
			// Any failure here is passed to Outside.err instead of thrown, since this runs as an
			// exit listener.
			FileOutputStream out = new FileOutputStream(poolFile);
			try{ prop.store(out, getName()); }
			finally{ out.close(); }
		}catch(Exception ex){ Outside.err(this, "actionPerformed(ActionEvent)", ex); }
	}
}
