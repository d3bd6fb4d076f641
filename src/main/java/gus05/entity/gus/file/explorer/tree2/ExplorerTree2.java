/*
 * Shows the file system as a colour-coded tree for the rest of the application. give() sets a File
 * as root, or with null moves the root relative to the selection; provide() returns the selected
 * file, and F5 rebuilds on the current root. Selections come back through this object as the
 * tree's Send, and at construction the tree is registered for drag and drop and handed to a popup
 * menu service.
 */
package gus05.entity.gus.file.explorer.tree2;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;
import gus05.framework.features.Provide;
import gus05.framework.features.Retrieve;
import gus05.framework.resources.IconProvider;
import gus05.framework.tools.DefaultSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
   The explorer tree.
   provide() returns the file currently selected in the tree.
 */

public class ExplorerTree2 extends DefaultSupport implements
	Entity, Give, Provide, Retrieve, Graphic, KeyListener
{
	public String getName() { return "gus.file.explorer.tree2"; }
	public String getCreationDate() { return "2006.09.08"; }

	/**
	 * Foreground colours mark plain entries, directories over 1000 entries, empty directories or
	 * files, and digest-handler matches; the last two are backgrounds for files in the autosaved
	 * and registered maps.
	 */
	public static final Color
		COLOR_NORMAL = Color.BLUE,
		COLOR_TOO_BIG = Color.GREEN,
		COLOR_EMPTY = Color.RED, 
		COLOR_MULTIPLE = Color.ORANGE,
		COLOR_REGISTEREDFILE = new Color(204, 255, 255),
		COLOR_AUTOSAVEDFILE = new Color(204, 204, 255); 

	private Service
		fileIcon = Outside.service(this, "gus.icondisplay.file1"),
		handlerDigest = Outside.service(this, "gus.file.dirscan.info.handler.digest1"),
		popupMenu = Outside.service(this, "gus.file.explorer.tree.popupmenu");

	private IconProvider iconProvider;

	private Map
		registeredFiles,
		autosavedFiles;

	private Icon icon(String id) { //may return null.
		return iconProvider.getIcon(id); }

	private Icon fileIcon(File file)
	{
		try{
			// Any failure in the icon service yields null, which leaves the row without an icon.
			return (Icon) fileIcon.transform(file);
		}
		catch(Exception e){ return null; }
	}

	private ExplorerJTree tree;

	public ExplorerTree2() throws Exception
	{
		iconProvider = (IconProvider) Outside.resource(this, "app.gui.icons");
		registeredFiles = (Map) Outside.resource(this, "app.filemap");
		autosavedFiles = (Map) Outside.resource(this, "app.datastore.filemap");

		tree = new ExplorerJTree(this);
		tree.addKeyListener(this);
		tree.setCellRenderer(new ExplorerTreeCellRenderer());

		initDnD();
		initAppearance();
		popupMenu.give(tree);
	}

	public JComponent gui() { return tree; }

	public void give(Object obj) throws Exception
	{
		if(obj == null) tree.moveRoot();
		else tree.setRoot((File) obj);
	}

	/**
	 * Setting the same root again builds a new model; this is skipped while no root has been set,
	 * since getRoot() needs a model.
	 */
	private void refresh()
	{ if(tree.getModel() != null) tree.setRoot(tree.getRoot()); }

	public Object provide() throws Exception
	{ return tree.getSelectedFile(); }

	public Object retrieve(String key) throws Exception
	{
		if(key.equals("tree")) return tree;
		if(key.equals("keys")) return new String[]{"tree"};
		throw new Exception("Unknown key: "+key);
	}

	private void initDnD()
	{
		try{
			Service dnd = Outside.service(this, "gus.graphic.dnd");
			dnd.register("give", null);
			dnd.register("provide", this);
			dnd.register("comp", tree);
		}catch(Exception e){
			Outside.err(this, "initDnD()", e); }
	}

	private void initAppearance()
	{
		try{
			Icon collapsedIcon = iconProvider.getIcon("TREE_collapsedState"),
				expandedIcon = iconProvider.getIcon("TREE_expandedState");
			// A missing icon keeps the look and feel's default; a UI that is not a BasicTreeUI
			// throws ClassCastException, which is reported below.
			if(collapsedIcon != null)
				((BasicTreeUI)tree.getUI()).setCollapsedIcon(collapsedIcon);
			if(expandedIcon != null)
				((BasicTreeUI)tree.getUI()).setExpandedIcon(expandedIcon);
		}
		catch(Exception e)
		{ Outside.err(this, "initAppearance()", e); }
	}

	private boolean isMultipleMDFile(File file)
	{
		try{ return handlerDigest.filter(file); }
		catch(Exception e){ return false; }
	}

	private class ExplorerTreeCellRenderer extends DefaultTreeCellRenderer
	{
		public Component getTreeCellRendererComponent(
			JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus)
		{
			// The superclass call sets default text, icon and colours first, so the early returns
			// below still draw a plain row.
			super.getTreeCellRendererComponent(
				tree, value, selected, expanded, leaf, row, hasFocus);

			if(value == null)
				return this;
			if(!(value instanceof File))
				return this;

			File file = (File) value;

			if(!file.exists())
				return this;

			if(!file.canWrite())
				setFont(getFont().deriveFont(Font.ITALIC));
			else
				setFont(getFont().deriveFont(Font.PLAIN));

			setForeground(COLOR_NORMAL);

			// The autosaved map is checked first, so a file in both maps gets the autosaved
			// colour; the colour only shows while the row is not selected.
			if(autosavedFiles.values().contains(file))
				setBackgroundNonSelectionColor(COLOR_AUTOSAVEDFILE);
			else if(registeredFiles.values().contains(file))
				setBackgroundNonSelectionColor(COLOR_REGISTEREDFILE);
			else
				setBackgroundNonSelectionColor(tree.getBackground());

			if(isDriver(file))
				customizeDriver(file);
			else if(leaf)
				customizeLeaf(file);
			else
				customizeNode(file, expanded);

			return this;
		}

		private void customizeLeaf(File file)
		{
			setText(file.getName());
			setIcon(fileIcon(file));

			// The first matching check wins, so an empty file matched by the digest handler turns
			// orange, not red.
			if(file.isDirectory())
			{
				setForeground(COLOR_EMPTY);
				return;
			}
			if(isMultipleMDFile(file))
			{
				setForeground(COLOR_MULTIPLE);
				return;
			}
			if(file.length() == 0)
			{
				setForeground(COLOR_EMPTY);
				return;
			}
		}

		private void customizeNode(File file, boolean expanded)
		{
			setText(file.getName());
			if(expanded)
				setIcon(icon("FILE_dir2_"));
			else
				setIcon(icon("FILE_dir_"));

			// A directory counts as empty when no plain file exists anywhere beneath it; otherwise
			// more than 1000 direct entries, e.g. 1500, turns it green with the label "name: TOO
			// MANY FILES (1500)".
			if(!containsFiles(file)) setForeground(COLOR_EMPTY);
			else if(containsTooManyFiles(file))
			{
				setForeground(COLOR_TOO_BIG);
				setText(file.getName()+": TOO MANY FILES ("+number(file)+")");
			}
		}		

		private void customizeDriver(File file)
		{
			// A drive root's getName() is empty, so the full path is shown instead.
			setText(file.getAbsolutePath());
			setIcon(icon("FILE_driver_"));
		}

		private boolean containsFiles(File node)
		// does the node contain at least one file?
		{
			// listFiles() returns null for a non-directory or an unreadable directory, which
			// counts as holding no files; the search stops at the first plain file and otherwise
			// recurses through every subdirectory each time the row is painted.
			File[] children = node.listFiles();
			if(children == null) return false;

			for(int i = 0, length = children.length; i < length; i++)
				if(!children[i].isDirectory()) return true;
				else if(containsFiles(children[i])) return true;
			return false;
		}

		private boolean containsTooManyFiles(File node)
		{ return number(node) > 1000; }

		private int number(File node)
		{ return node.listFiles().length; }
	}

	private boolean isDriver(File file)
	{ return FileSystemView.getFileSystemView().isDrive(file); }


	public void keyTyped(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}
	public void keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_F5) refresh(); }
}
