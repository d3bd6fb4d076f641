/*
 * Opens a new 800 by 600 window, centred on the screen and titled with the folder's absolute path.
 * Its content is the gui of the editing explorer service.
 */
package gus05.entity.gus.file.action.exploredir;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;

import java.io.File;

import javax.swing.JFrame;

/**
 * Opens a window with an editing explorer on the given folder.
 */
public class ExploreDir implements Entity, Give
{
	public String getName() { return "gus.file.action.exploredir"; }
	public String getCreationDate() { return "2008.06.28"; }

	public void give(Object obj) throws Exception
	{
		File dir = (File) obj;
		// A new service handle is fetched on every call, and the folder is given to it before its
		// gui is asked for.
		Service explorer = Outside.service(this, "gus.file.explorer.editingexplorer0");
		explorer.give(dir);
		JFrame frame = new JFrame(dir.getAbsolutePath());
		frame.setContentPane(explorer.gui());
		frame.setSize(800, 600);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
