/*
 * Builds a Swing panel for managing key files in one store directory: a row of three buttons above
 * a file explorer showing that directory. The directory comes from the resource "defaultdir", and
 * it is shared by every action. The generate and check buttons ask for an ID and pass it on to an
 * outside service. The import button hands the directory to a clipboard import service, which
 * returns the key owner. Each action logs failures through Outside.err, and check and import also
 * show them in a dialog.
 */
package gus05.entity.gus.security.asymkeys.generator.demo;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Graphic;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Graphic interface to generate a pair of private and public key files.
 */
public class GeneratorDemo implements Entity, Graphic
{
	@Override
	public String getName()
	{
		return "gus.security.asymkeys.generator.demo";
	}

	@Override
	public String getCreationDate()
	{
		return "2008.06.12";
	}

	// =================================================================================

	private Service generator = Outside.service(
			this, "gus.security.asymkeys.generator");

	private Service checker = Outside.service(
			this, "gus.security.asymkeys.checkkeyfiles");

	private Service explorer = Outside.service(
			this, "gus.file.explorer.editingexplorer0");

	private Service importFromClipboard = Outside.service(
			this, "gus.security.asymkeys.importpublickey.clipboard");

	private JButton button_generate;
	private JButton button_check;
	private JButton button_import;
	private JPanel panel;

	/**
	 * Field initializers run before the constructor body, so storeDir and the services already
	 * exist when the constructor uses them.
	 */
	private File storeDir = (File) Outside.resource(this, "defaultdir");

	public GeneratorDemo() throws Exception
	{
		// The generator gets the store directory under the name "storeDir" before any button can
		// trigger generate().
		generator.register("storeDir", storeDir);
		explorer.give(storeDir);

		button_generate = new JButton("generate key pair");
		button_generate.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				generate();
			}
		});

		button_check = new JButton("check key pair");
		button_check.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				check();
			}
		});

		button_import = new JButton("import from clipboard");
		button_import.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				importKey();
			}
		});

		// GridLayout ignores the column count when the row count is nonzero, so the three buttons
		// share a single row.
		JPanel panel = new JPanel(new GridLayout(1, 2));
		panel.add(button_generate);
		panel.add(button_check);
		panel.add(button_import);

		this.panel = new JPanel(new BorderLayout());
		this.panel.add(panel, BorderLayout.NORTH);
		this.panel.add(explorer.gui(), BorderLayout.CENTER);
	}

	@Override
	public JComponent gui()
	{
		return panel;
	}

	private void generate()
	{
		try
		{
			String id = JOptionPane.showInputDialog ( 
					"Please type new ID:" );

			// A null result means the dialog was cancelled. An empty ID is not null, so it still
			// reaches the generator.
			if ( id == null )
				return;

			generator.give(id);
		}
		catch(Exception e)
		{
			Outside.err(this, "generate()", e);
		}
	}

	private void check()
	{
		try
		{
			String id = JOptionPane.showInputDialog ( 
					"Please type ID to be checked:" );

			if ( id == null )
				return;

			// The file names are built from the ID and the extension constants. For example, ID
			// "k1" gives storeDir/k1.privatekey and storeDir/k1.publickey.
			File privateKey = new File(storeDir, id + "." + SECURITY.PRIVATEKEY_FILEEXTENSION);
			File publicKey = new File(storeDir, id + "." + SECURITY.PUBLICKEY_FILEEXTENSION);

			checker.give(new File[]{privateKey, publicKey});

			// The success message appears only if checker.give returns normally, so the checker
			// reports a mismatch by throwing.
			JOptionPane.showMessageDialog(null, "check sucessfully completed");
		}
		catch(Exception e)
		{
			Outside.err(this, "check()", e);
			JOptionPane.showMessageDialog(null, "check failed: " + e.toString());
		}
	}

	private void importKey()
	{
		try
		{
			// The service saves the key under storeDir and returns the owner name, which the
			// dialog then shows.
			String id = (String) importFromClipboard.transform(storeDir);
			JOptionPane.showMessageDialog(null, "public key sucessfully imported for owner: " + id);
		}
		catch(Exception e)
		{
			Outside.err(this, "check()", e);
			JOptionPane.showMessageDialog(null, "key importation failed: " + e.toString());
		}
	}
}
