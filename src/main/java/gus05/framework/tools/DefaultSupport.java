package gus05.framework.tools;

import gus05.framework.features.Support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps listeners and tells each of them what is sent.
 */
public class DefaultSupport implements Support, Send
{
	/**
	 * The live list, also returned by listeners(); changes made through it change who is told.
	 */
	private List listeners=new ArrayList();

	/**
	 * The same listener added twice is told twice.
	 */
	public void addActionListener(ActionListener listener)
	{listeners.add(listener);}

	public void removeActionListener(ActionListener listener)
	{listeners.remove(listener);}

	public List listeners()
	{return listeners;}

	public void send(Object source,String message)
	{
		// The message becomes the event's action command.
		ActionEvent event=new ActionEvent(source,ActionEvent.ACTION_PERFORMED,message);
		// a copy, so a listener may add or remove listeners while it is told
		Object[] array=listeners.toArray();
		for(int i=0;i<array.length;i++)
		{((ActionListener)array[i]).actionPerformed(event);}
	}
}
