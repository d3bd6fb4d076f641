/*
 * Pairs a file explorer with a file editor side by side in a split pane, and opens whatever file
 * the explorer selects in the editor. The constructor subscribes to the explorer's action events,
 * and each event reads the explorer's "selectedFile" and gives it to the editor. Input, output,
 * lookups and listener registration all pass straight through to the explorer, so callers see this
 * component as the explorer with an editor attached.
 */
package gus05.entity.gus.file.explorer.editingexplorer0;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;
import gus05.framework.features.Provide;
import gus05.framework.features.Retrieve;
import gus05.framework.features.Support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class EditingExplorer0 implements Entity, Graphic, Give, Provide,
										 Support, Retrieve
{
	public String getName() { return "gus.file.explorer.editingexplorer0"; }
	public String getCreationDate() { return "2007.01.22";  }

	private Service
		explorer = Outside.service(this, "gus.file.explorer.explorer0"),
		editor = Outside.service(this, "gus.file.editing.editor1");

	private JSplitPane split;

	public EditingExplorer0() throws Exception
	{
		explorer.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) { newFileSelected(); } });

		split = new JSplitPane();
		split.setOneTouchExpandable(true);
		split.setContinuousLayout(true);
		split.setLeftComponent(explorer.gui());
		split.setRightComponent(editor.gui());
	}

	public JComponent gui() { return split; }

	public void give(Object o) throws Exception
	{
		explorer.give(o);
	}

	public Object provide() throws Exception
	{
		return explorer.provide();
	}

	private void newFileSelected()
	{
		try{
			File file = (File) explorer.retrieve("selectedFile");
			// A failing lookup or editor call is reported through Outside.err and swallowed, so
			// the source of the action event never sees an exception.
			editor.give(file);
		}catch(Exception e){ Outside.err(this, "newFileSelected()", e); }
	}

	public void addActionListener(ActionListener l) { explorer.addActionListener(l); }
	public void removeActionListener(ActionListener l) { explorer.removeActionListener(l); }
	public List listeners() { return explorer.listeners(); }

	public Object retrieve(String key) throws Exception
	{ return explorer.retrieve(key); }

}
