/*
 * One feature: give the Swing component that shows the entity.
 */
package gus05.framework.features;

import javax.swing.JComponent;

public interface Graphic
{
	public JComponent gui();
}
