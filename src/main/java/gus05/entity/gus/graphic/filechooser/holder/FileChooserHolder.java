package gus05.entity.gus.graphic.filechooser.holder;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Provide;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

/**
 * It holds a <tt>JFileChooser</tt> singleton.<br>
 *
 */
public class FileChooserHolder implements Entity, Provide
{
	private Service fileView;
	private Service persist;
	private JFileChooser fc;

	public String getName()
	{
		return "gus.graphic.filechooser.holder";
	}

	public String getCreationDate()
	{
		return "2008.09.23";
	}

	public FileChooserHolder() throws Exception
	{
		fileView = Outside.service(this, "gus.graphic.filechooser.fileview");
		persist = Outside.service(this, "gus.graphic.persistence.persistence1");
	}
	
	public Object provide() throws Exception
	{
		// The chooser is built once; only the first call applies the file view and registers it,
		// as "gus.graphic.filechooser.holder_fc".
		if (fc == null)
		{
			init();
			fileView.give(fc);
			persist.register(getName()+"_fc", fc);
		}
		return fc;
	}

	private void init()
// the JFileChooser takes a few seconds to be created, so a splash dialog
// lets the user know what happens meanwhile
	{
		final InitFileChooser chooser = new InitFileChooser();
		// The thread starts once the dialog is open, so run() cannot hide it before it shows.
		chooser.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {new Thread(chooser).start();}
		});
		// Because the dialog is modal, this call blocks until run() hides it, so init() returns
		// only once fc has been built.
		chooser.setVisible(true);	// the thread will set it with false when inst
// is done
	}

	private class InitFileChooser extends JDialog implements Runnable
// here is the quick & dirty solution for holding a splash screen !
	{
		public InitFileChooser()
		{
			// Modal with no owner frame, so showing it blocks the caller.
			super((Frame)null, true);
			setUndecorated(true);
			setAlwaysOnTop(true);
			JLabel label = new JLabel("  Initializing JFileChooser. Please wait a few seconds ...  ");
			label.setFont(label.getFont().deriveFont(20.0f));
			setContentPane(label);
			pack();
			setLocationRelativeTo(null);	// centered on screen
		}

		public void run()
		{
			try {fc = new JFileChooser();}
			finally {setVisible(false);}
		}

	}

}
