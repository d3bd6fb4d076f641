/*
 * Wraps HashMap so that put, putAll, remove and clear each send one event after the change, with
 * the map as source and the operation's name ("put", "putAll", "remove", "clear") as command.
 */
package gus05.manager.gus.endorf.layer2.datasupport;

import gus05.framework.features.Support;
import gus05.framework.tools.DefaultSupport;

import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named HashMap that tells its listeners when it changes.
 */
public class SupportMap extends HashMap implements Support
{
	private String name;
	private DefaultSupport support=new DefaultSupport();

	public SupportMap(String name)
	{this.name=name;}

	public Object put(Object key,Object value)
	{
		Object old=super.put(key,value);
		// Fires even when the key already held the same value.
		support.send(this,"put");
		return old;
	}

	public void putAll(Map map)
	{
		super.putAll(map);
		// One event covers the whole batch, and one is sent even for an empty argument map.
		support.send(this,"putAll");
	}

	public Object remove(Object key)
	{
		Object old=super.remove(key);
		// Fires even when the key was absent and nothing was removed.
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
