package gus05.entity.gus.file.action.choose.file;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.resources.FileProvider;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Lets the user choose a file in the shared file chooser, over the main window.
 */
public class ChooseFile implements Entity, FileProvider
{
	public String getName() { return "gus.file.action.choose.file"; }
	public String getCreationDate() { return "2008.09.23"; }

	private Service holder = Outside.service(this, "gus.graphic.filechooser.holder");

	public ChooseFile() throws Exception {}

	/**
	 * "open" shows the open dialog; gives null when it is cancelled.
	 */
	public File getFile(String id) throws Exception
	{
		// "open" is the only id known; any other id throws.
		if(!id.equals("open")) throw new Exception("Unknown id: " + id);
		// The chooser is shared, so its folder and settings carry over from one call to the next.
		JFileChooser chooser = (JFileChooser) holder.provide();
		// The frame is looked up on each call, so the dialog opens over the current main window.
		Component frame = (Component) Outside.resource(this, "app.gui.frame");
		// Cancel and error both give null.
		if(chooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) return null;
		return chooser.getSelectedFile();
	}
}
