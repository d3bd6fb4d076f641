/*
 * One feature: keep action listeners and give the list of them through listeners().
 */
package gus05.framework.features;

import java.awt.event.ActionListener;
import java.util.List;

public interface Support
{
	public void addActionListener(ActionListener listener);
	public void removeActionListener(ActionListener listener);
	public List listeners();
}
