/*
 * Lists the entries of a zip archive in a reused read-only text area, in the order the archive
 * gives them.
 */
package gus05.entity.gus.file.editor.zip.editor2;

import gus05.framework.core.Entity;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipFile;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * Shows the entry names of a zip or jar file, one a line.
 */
public class ZipEditor2 implements Entity, Give, Graphic
{
	public String getName() { return "gus.file.editor.zip.editor2"; }
	public String getCreationDate() { return "2007.01.22"; }

	private JTextArea area = new JTextArea();

	public ZipEditor2()
	{ area.setEditable(false); }

	public JComponent gui() { return area; }

	public void give(Object obj) throws Exception
	{
		StringBuilder names = new StringBuilder();
		ZipFile zip = new ZipFile((File) obj);
		// Appending a ZipEntry writes its name, because ZipEntry.toString gives the name; for
		// example "a/b.txt".
		for(Enumeration e = zip.entries(); e.hasMoreElements();)
			names.append(e.nextElement()).append('\n');
		zip.close();
		area.setText(names.toString());
		// Shows the start of the list, not its end.
		area.setCaretPosition(0);
	}
}
