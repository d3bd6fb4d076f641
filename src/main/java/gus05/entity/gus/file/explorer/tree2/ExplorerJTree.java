/*
 * File tree whose root can be replaced or moved, and which passes each selection to its Send as
 * "selectFromJTree()" with the tree as source.
 */
package gus05.entity.gus.file.explorer.tree2;

import gus05.framework.tools.Send;

import java.io.File;

/**
   File Tree that interacts with an Explorer
 */

class ExplorerJTree extends AbstractJTree
{
	private Send sender;
	private ExplorerTreeModel model;

	public ExplorerJTree(Send sender)
	{
		super();
		setModel(null);
		this.sender = sender;
	}

	public void setRoot(File file)
	{
		model = new ExplorerTreeModel(file);
		setModel(model);
	}

	public File getRoot()
	{ return (File) model.getRoot(); }

	public File getSelectedFile()
	{
		return (File) getLastSelectedPathComponent();
	}

	protected void selectFromJTree()
	{ sender.send(this, "selectFromJTree()"); }

	public void moveRoot()
	{
		File selected = getSelectedFile();
		if(selected == null) return;

		// Selecting the root climbs one level, e.g. /a/b to /a, while selecting any deeper node
		// makes that node the root.
		if(getSelectionPath().getPathCount() == 1)
		{
			File parent = selected.getParentFile();
			if(parent == null)
				return;
			setRoot(parent);
		}
		else setRoot(selected);
	}
}
