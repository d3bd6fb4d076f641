/*
 * Wraps a Graphic in a panel that is also an ActionListener. Each action event clears the panel
 * and puts back whatever gui() gives at that moment, so the panel follows a Graphic whose
 * component changes.
 */
package gus05.entity.gus.graphic.panel.shiftpanel;

import gus05.framework.core.Entity;
import gus05.framework.features.Graphic;
import gus05.framework.features.Transform;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Gives a panel that shows the current gui of a Graphic again each time it is told to.
 */
public class ShiftPanel implements Entity, Transform
{
	public String getName() { return "gus.graphic.panel.shiftpanel"; }
	public String getCreationDate() { return "2007.01.22"; }

	public Object transform(Object obj) throws Exception
	{ return new Panel((Graphic) obj); }

	private class Panel extends JPanel implements ActionListener
	{
		private Graphic graphic;

		public Panel(Graphic graphic)
		{
			super(new BorderLayout());
			this.graphic = graphic;
		}

		public void actionPerformed(ActionEvent e)
		{
			removeAll();
			JComponent gui = graphic.gui();
			// A null gui leaves the panel empty.
			if(gui != null) add(gui, BorderLayout.CENTER);
			// Needed because children changed after the panel may already be shown.
			revalidate();
			repaint();
		}
	}
}
