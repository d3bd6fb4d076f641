/*
 * Wraps HashSet so that adds and removes that change membership, and every clear, send one event
 * after the change, with the set as source and the operation's name as command.
 */
package gus05.manager.gus.endorf.layer2.datasupport;

import gus05.framework.features.Support;
import gus05.framework.tools.DefaultSupport;

import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A named HashSet that tells its listeners when it changes.
 */
public class SupportSet extends HashSet implements Support
{
	private String name;
	private DefaultSupport support=new DefaultSupport();

	public SupportSet(String name,Set content)
	{
		this.name=name;
		// addAll goes through the overridden add; support is already set by its field initializer
		// and no listener exists yet, so nothing is notified.
		addAll(content);
	}

	public boolean add(Object obj)
	{
		boolean done=super.add(obj);
		// Adding an element that is already present returns false and sends nothing.
		if(done) support.send(this,"add");
		return done;
	}

	public boolean remove(Object obj)
	{
		boolean done=super.remove(obj);
		if(done) support.send(this,"remove");
		return done;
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
