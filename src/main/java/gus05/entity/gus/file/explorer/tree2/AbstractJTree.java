/*
 * A JTree that reports a selection through selectFromJTree() in three ways: a selection change, a
 * mouse press on the row already selected, and the Enter key. Each handler does nothing while the
 * selection is empty.
 */
package gus05.entity.gus.file.explorer.tree2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
   Abstract super-class for straight filesystem browsers
 */
abstract class AbstractJTree extends JTree
{
	protected TreeSelectionModel selection;

	public AbstractJTree()
	{
		selection = getSelectionModel();

		addTreeSelectionListener(new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent e){
				if(isSelectionEmpty()) return;
				selectFromJTree(); }});
		addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){
				if(isSelectionEmpty()) return;
				// Pressing on the already selected row changes no selection and so fires no
				// selection event, and this check lets that re-selection still be reported.
				if(getClosestPathForLocation(e.getX(), e.getY())
				   .equals(getSelectionPath()))
					selectFromJTree();					
			}
		});

		addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				if(isSelectionEmpty()) return;
				if(e.getKeyCode() == KeyEvent.VK_ENTER)
					selectFromJTree(); }});
	}

	protected abstract void selectFromJTree();
}
