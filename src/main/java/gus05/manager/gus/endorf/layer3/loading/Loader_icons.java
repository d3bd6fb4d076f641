package gus05.manager.gus.endorf.layer3.loading;

import gus05.manager.gus.endorf.layer3.system1.System1;
import gus05.manager.gus.endorf.layer3.tools.Tools_file;
import gus05.manager.gus.endorf.layer3.tools.Tools_fileFilter;

import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;

/**
 * Load all icons from inside resources and outside directories
 * 	and register them in the icon map
 */
public class Loader_icons extends Loader {

	public Loader_icons() {
		super("icons");
	}

	@Override
	protected void insideLoad(){
		try {
			Set fileSet=insideDir("icon");
			if (fileSet==null)
				return;
			for (Iterator i=fileSet.iterator();i.hasNext();){
				String image=(String)i.next();
				URL url=insideURL("icon/"+image);
				try {
					loadIcon(image,url);
				} catch (Exception e){
					System1.handleError(this,"insideLoad()",e);
				}
			}
			debug("insideLoad()","load " + fileSet.size() + " icons from inside");
		} catch (Exception e){
			System1.handleError(this,"insideLoad()",e);
		}
	}
	
	@Override
	protected void outsideLoad() {
		loadFromDir();
		loadFromFile();
	}

	/**
	 * Load icons from extra directories 
	 * 	declared as: path.icondir
	 */
	private void loadFromDir(){
		try {
			File root=outsideDir("path.icondir");
			if (root==null) 
				return;
			//retrieve and create all gif file who are reachable form here
			File[] gifs=root.listFiles(Tools_fileFilter.gifFileFilter);
			debug("loadFromDir()","load " + gifs.length + " gif icons from: " + root.getAbsolutePath());
			for (int i = 0; i < gifs.length; i++) {
				File f = gifs[i];
				loadFile(f);
			}
			//retrieve and create all png file who are reachable form here
			File[] pngs=root.listFiles(Tools_fileFilter.pngFileFilter);
			debug("loadFromDir()","load " + pngs.length + " png icons from: " + root.getAbsolutePath());
			for (int i = 0; i < pngs.length; i++) {
				File f = pngs[i];
				loadFile(f);
			}
			//retrieve and create all icons of the pack directories who are reachable form here
			File[] dirs=root.listFiles(Tools_fileFilter.dirFileFilter);
			for (int i = 0; i < dirs.length; i++) {
				File dir = dirs[i];
				String packName=dir.getName();
				gifs=dir.listFiles(Tools_fileFilter.gifFileFilter);
				debug("loadFromDir()","load " + gifs.length + " gif icons from: " + dir.getAbsolutePath());
				for (int j = 0; j < gifs.length; j++) {
					File f = gifs[j];
					// Icons in a pack folder are named pack@file, so "tools/open.png" becomes
					// "tools@open".
					loadFile(packName,f);
				}
				pngs=dir.listFiles(Tools_fileFilter.pngFileFilter);
				debug("loadFromDir()","load " + pngs.length + " png icons from: " + dir.getAbsolutePath());
				for (int j = 0; j < pngs.length; j++) {
					File f = pngs[j];
					loadFile(packName,f);
				}
			}
		} catch(Exception e){
			System1.handleError(this,"loadFromDir()",e);
		}
	}
	
	/**
	 * Load icons from a prop file configuration 
	 * 	declared as: path.iconfilesystem
	 */
	private void loadFromFile(){
		try {
			File propFile=outsideFile("path.iconfilesystem");
			if (propFile==null)
				return;
			//Load fileprop
			Properties prop=Tools_file.prop(propFile);
			//get all entries
			for (Iterator i=prop.keySet().iterator();i.hasNext();){
				String iconName=(String)i.next();
				String fileName=prop.getProperty(iconName);
				File file=System1.searchFile(fileName);
				// The value is resolved by the file search, and only the icon the platform gives
				// for that file is kept.
				if (file.exists()){
					//register the corresponding file system icon
					Icon icon=FileSystemView.getFileSystemView().getSystemIcon(file);
					putIcon(iconName,icon);
				} else {
					//search value is not correct
					warning("loadFromFile()","file "+file.getAbsolutePath()+" not found");
				}
			}
			// The count is every entry in the file, including ones whose file was not found.
			debug("loadFromFile()","load " + prop.size() + " icons from: " + propFile.getAbsolutePath());
		} catch (Exception e){
			System1.handleError(this,"loadFromFile()",e);
		}
	}
	
	/**
	 * Load the icon designed as file name
	 * @param f
	 */
	private void loadFile(File f){
		try {
			loadIcon(f.getName(),f.toURI().toURL());
		} catch(Exception e){
			System1.handleError(this,"loadGifFile(File)",e);
		}
	}
	
	/**
	 * Load the icon designed as packName@fileName
	 * @param group
	 * @param f
	 */
	private void loadFile(String group,File f){
		try {
			loadIcon(group+"@"+f.getName(),f.toURI().toURL());
		} catch(Exception e){
			System1.handleError(this,"loadGifFile(String,File)",e);
		}
	}
	
	/**
	 * Load icon, check its name, and put it inside gus05
	 */
	private void loadIcon(String name,URL url) throws Exception {
		if (name.endsWith(".gif") || name.endsWith(".png"))
			putIcon(name.substring(0,name.length()-4),new ImageIcon(url));
		else
			throw new Exception("wrong icon name: "+name);
	}

	
	/**
	 * Register an Icon
	 */
	private void putIcon(String id,Icon icon){
    	// A repeated id is only warned about; the later icon replaces the earlier one.
    	if (System1.iconMap.containsKey(id))
			warning("putIcon(String,URL)","iconID: "+id+" is loaded many times");
		System1.iconMap.put(id,icon);
		increase();
	}
		
}
