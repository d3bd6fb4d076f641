/*
 * Fills one read-only text area with five lines about the given file or folder each time one is
 * given. The same area is reused.
 */
package gus05.entity.gus.file.editor.fileinfo.editor1;

import gus05.framework.core.Entity;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * Shows what the filesystem tells of a file or folder: name, path, size or entry count, last
 * change and rights.
 */
public class FileInfoEditor1 implements Entity, Give, Graphic
{
	public String getName() { return "gus.file.editor.fileinfo.editor1"; }
	public String getCreationDate() { return "2007.01.22"; }

	private JTextArea area = new JTextArea();

	public FileInfoEditor1()
	{ area.setEditable(false); }

	public JComponent gui() { return area; }

	public void give(Object obj) throws Exception
	{
		File file = (File) obj;
		// list() gives null for a plain file or a folder that cannot be listed; such a folder
		// shows 0 entries.
		String[] entries = file.list();
		// A folder shows its entry count, anything else its length in bytes. The date reads like
		// 2008.06.13 14:05:09 in local time, and the rights read like rw- for a readable,
		// writable, not executable file.
		area.setText(
			"name: " + file.getName() + "\n" +
			"path: " + file.getAbsolutePath() + "\n" +
			(file.isDirectory() ? "entries: " + (entries == null ? 0 : entries.length)
				: "size: " + file.length() + " bytes") + "\n" +
			"last change: " + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(file.lastModified())) + "\n" +
			"rights: " + (file.canRead() ? "r" : "-") + (file.canWrite() ? "w" : "-") + (file.canExecute() ? "x" : "-"));
		// Scrolls back to the top after the text is replaced.
		area.setCaretPosition(0);
	}
}
