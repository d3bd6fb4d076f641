/*
 * Builds a two-column form: each register call adds one row, with a label on the left and the
 * component stretched across the right.
 */
package gus05.entity.gus.graphic.panel.form1;

import gus05.framework.core.Entity;
import gus05.framework.features.Graphic;
import gus05.framework.features.Register;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A form: each registered component is a row, after its label.
 */
public class Form1 implements Entity, Register, Graphic
{
	public String getName() { return "gus.graphic.panel.form1"; }
	public String getCreationDate() { return "2007.01.22"; }

	private JPanel panel = new JPanel(new GridBagLayout());
	private int rows = 0;

	public void register(String label, Object component) throws Exception
	{
		GridBagConstraints c = new GridBagConstraints();
		// Rows are numbered in call order: the first register goes to row 0, the second to row 1.
		c.gridy = rows++;
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.NORTHWEST;
		// GridBagLayout copies the constraints at add, so changing c afterwards leaves the label's
		// cell alone.
		panel.add(new JLabel(label), c);
		c.gridx = 1;
		// Only the component column takes extra width, so labels keep their preferred width.
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add((JComponent) component, c);
	}

	public JComponent gui() { return panel; }
}
