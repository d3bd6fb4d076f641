package gus05.entity.gus.file.explorer.tree2;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
   Tree model over the filesystem: the children of a folder are its entries, folders first, then
   by name. The entries are read once per node, so a new model reloads them from disk.
 */
class ExplorerTreeModel implements javax.swing.tree.TreeModel
{
	private static final File[] NONE = new File[0];

	private File root;
	/**
	 * Children by node; File equality is by path, so any File of the same path hits the cache.
	 */
	private Map children = new HashMap();

	public ExplorerTreeModel(File root)
	{ this.root = root; }

	public Object getRoot()
	{ return root; }

	private File[] children(Object node)
	{
		File[] files = (File[]) children.get(node);
		if(files != null) return files;

		files = ((File) node).listFiles();
		// listFiles gives null for a file or a folder that cannot be read; it is treated as having
		// no entries.
		if(files == null) files = NONE;
		// Sorts the freshly listed array in place. String.compareTo is case-sensitive, so "B"
		// comes before "a".
		Arrays.sort(files, new Comparator(){
			public int compare(Object o1, Object o2){
				File f1 = (File) o1, f2 = (File) o2;
				if(f1.isDirectory() != f2.isDirectory())
					return f1.isDirectory() ? -1 : 1;
				return f1.getName().compareTo(f2.getName()); }});
		// Kept for the model's life; changes on disk are only seen through a new model.
		children.put(node, files);
		return files;
	}

	public Object getChild(Object parent, int index)
	{ return children(parent)[index]; }

	public int getChildCount(Object parent)
	{ return children(parent).length; }

	/**
	 * A node with no entries, a file or an empty folder, is a leaf.
	 */
	public boolean isLeaf(Object node)
	{ return children(node).length == 0; }

	public int getIndexOfChild(Object parent, Object child)
	{ return Arrays.asList(children(parent)).indexOf(child); }

	/**
	 * Listeners are never told of anything, so a changed folder needs a new model.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {}
	public void addTreeModelListener(TreeModelListener l) {}
	public void removeTreeModelListener(TreeModelListener l) {}
}
