package gus05.entity.gus.file.editor.html.editor1;

import gus05.framework.core.Entity;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.text.Document;

/**
 * Shows a file rendered by the editor kit its URL calls for (HTML, RTF).
 */
public class HtmlEditor1 implements Entity, Give, Graphic
{
	public String getName() { return "gus.file.editor.html.editor1"; }
	public String getCreationDate() { return "2007.01.22"; }

	private JEditorPane pane = new JEditorPane();

	public HtmlEditor1()
	{ pane.setEditable(false); }

	public JComponent gui() { return pane; }

	public void give(Object obj) throws Exception
	{
		// forgets the page shown, so the same file given again is read again
		pane.getDocument().putProperty(Document.StreamDescriptionProperty, null);
		// Going through toURI escapes spaces and other special characters of the path in the URL.
		pane.setPage(((File) obj).toURI().toURL());
	}
}
