/*
 * Builds the explorer panel: a directory label across the top and a file tree below it, with the
 * tree wrapped in a scroll pane when it can scroll. Input given to the panel goes to both
 * children, the label answers provide(), and the tree supplies the selected file and the action
 * events that listeners register for.
 */
package gus05.entity.gus.file.explorer.explorer0;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;
import gus05.framework.features.Provide;
import gus05.framework.features.Retrieve;
import gus05.framework.features.Support;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;

public class Explorer0 implements Entity, Graphic, Give, Provide,
								  Retrieve, Support
{
	public String getName() { return "gus.file.explorer.explorer0"; }
	public String getCreationDate() { return "2007.01.22"; }

	private Service
		explorer = Outside.service(this, "gus.file.explorer.tree1"),
		dirLabel = Outside.service(this, "gus.file.label.filedirlabel0");

	private JPanel pane;

	public Explorer0() throws Exception
	{
		JComponent c = explorer.gui();
		// A Scrollable component such as a JTree only gets scroll bars inside a JScrollPane; other
		// components are added as they are.
		if(c instanceof Scrollable) c = new JScrollPane(c);

		pane = new JPanel(new BorderLayout());
		pane.add(dirLabel.gui(), BorderLayout.NORTH);
		pane.add(c, BorderLayout.CENTER);
	}

	public JComponent gui() { return pane; }

	public void give(Object o) throws Exception
	{
		dirLabel.give(o);
		explorer.give(o);
	}

	public Object provide() throws Exception
	{
		return dirLabel.provide();
	}

	public Object retrieve(String key) throws Exception
	{
		// Only "selectedFile" is known and returns the tree's provide(); any other key throws.
		if(key.equals("selectedFile"))
			return explorer.provide();

		throw new Exception("Unknown key: "+key);
	}

	public void addActionListener(ActionListener l) { explorer.addActionListener(l); }
	public void removeActionListener(ActionListener l) { explorer.removeActionListener(l); }
	public List listeners() { return explorer.listeners(); }
}
