/*
 * Attaches to a tree a popup menu with one "refresh" item. The item fakes an F5 key press and
 * hands it to each key listener of the tree, so refresh does whatever those listeners do for F5.
 */
package gus05.entity.gus.file.explorer.tree.popupmenu;

import gus05.framework.core.Entity;
import gus05.framework.features.Give;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

/**
 * Gives a tree a popup menu whose "refresh" reloads the tree from disk, as F5 does.
 */
public class TreePopupMenu implements Entity, Give
{
	public String getName() { return "gus.file.explorer.tree.popupmenu"; }
	public String getCreationDate() { return "2006.09.08"; }

	public void give(Object obj) throws Exception
	{
		final JTree tree = (JTree) obj;
		JMenuItem refresh = new JMenuItem("refresh");
		refresh.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// The event is built by hand and passed straight to the listeners rather than
				// posted to the event queue, so it runs at once.
				KeyEvent f5 = new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
					0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED);
				// Listeners are read when the item is chosen, so listeners added after give still
				// receive it.
				KeyListener[] listeners = tree.getKeyListeners();
				for(int i = 0; i < listeners.length; i++) listeners[i].keyPressed(f5); }});
		JPopupMenu popup = new JPopupMenu();
		popup.add(refresh);
		tree.setComponentPopupMenu(popup);
	}
}
