/*
 * Wraps ArrayList so that add, remove by index and clear each send one event through a
 * DefaultSupport after the change, with the list as source and the operation's name as command.
 */
package gus05.manager.gus.endorf.layer2.datasupport;

import gus05.framework.features.Support;
import gus05.framework.tools.DefaultSupport;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * A named ArrayList that tells its listeners when it changes.
 */
public class SupportList extends ArrayList implements Support
{
	private String name;
	private DefaultSupport support=new DefaultSupport();

	public SupportList(String name)
	{this.name=name;}

	public boolean add(Object obj)
	{
		boolean done=super.add(obj);
		// Sent after the element is in, so listeners already see it.
		support.send(this,"add");
		return done;
	}

	public Object remove(int index)
	{
		// A bad index throws before this send, so a failed removal fires nothing.
		Object old=super.remove(index);
		support.send(this,"remove");
		return old;
	}

	public void clear()
	{
		super.clear();
		support.send(this,"clear");
	}

	public void addActionListener(ActionListener l) {support.addActionListener(l);}
	public void removeActionListener(ActionListener l) {support.removeActionListener(l);}
	public List listeners() {return support.listeners();}
}
