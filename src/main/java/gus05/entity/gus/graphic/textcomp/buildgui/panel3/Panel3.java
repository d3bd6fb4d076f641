/*
 * Wraps the given text component in a new scroll pane on each call.
 */
package gus05.entity.gus.graphic.textcomp.buildgui.panel3;

import gus05.framework.core.Entity;
import gus05.framework.features.Transform;

import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * Puts a text component in a scroll pane.
 */
public class Panel3 implements Entity, Transform
{
	public String getName() { return "gus.graphic.textcomp.buildgui.panel3"; }
	public String getCreationDate() { return "2007.01.22"; }

	public Object transform(Object obj) throws Exception
	{ return new JScrollPane((JTextComponent) obj); }
}
