/*
 * Shows a file's whole content as text in one read-only area, reused for every file given.
 */
package gus05.entity.gus.file.editor.string.editor1;

import gus05.framework.core.Entity;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * Shows the text of a file.
 */
public class StringEditor1 implements Entity, Give, Graphic
{
	public String getName() { return "gus.file.editor.string.editor1"; }
	public String getCreationDate() { return "2007.01.22"; }

	private JTextArea area = new JTextArea();

	public StringEditor1()
	{ area.setEditable(false); }

	public JComponent gui() { return area; }

	public void give(Object obj) throws Exception
	{
		// The whole file is read into memory and decoded with the platform default charset.
		area.setText(new String(Files.readAllBytes(((File) obj).toPath())));
		// Scrolls back to the top after the text is replaced.
		area.setCaretPosition(0);
	}
}
