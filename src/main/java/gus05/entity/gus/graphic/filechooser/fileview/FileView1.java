/*
 * Installs on a file chooser a FileView whose icon for each file comes from the
 * "gus.icondisplay.file1" service, fetched once when the entity is built.
 */
package gus05.entity.gus.graphic.filechooser.fileview;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;

import java.io.File;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileView;

/**
 * Gives a file chooser the application's file icons.
 */
public class FileView1 implements Entity, Give
{
	public String getName() { return "gus.graphic.filechooser.fileview"; }
	public String getCreationDate() { return "2008.09.23"; }

	private Service fileIcon = Outside.service(this, "gus.icondisplay.file1");

	public FileView1() throws Exception {}

	public void give(Object obj) throws Exception
	{
		((JFileChooser) obj).setFileView(new FileView(){
			public Icon getIcon(File file){
				// Any failure gives null, which lets the chooser's look and feel draw its own icon
				// for that file.
				try{ return (Icon) fileIcon.transform(file); }
				catch(Exception e){ return null; }}});
	}
}
