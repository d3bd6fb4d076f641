package gus05.manager.gus.endorf.layer3.loading;

import gus05.manager.gus.endorf.layer3.system1.System1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.Set;

/**
 * <b>Legend:</b><br> #name = "name" given to loading part<br> #number =
 * "number" given to loading part <br><br> The Loader package loads inside
 * resources then outside resources.
 * Method order: #1 insideLoad() #2 outsideLoad()
 **/
public abstract class Loader {
	/**
	 * 	Location constants
	 */
	public final static String INSIDE_LOCATION="/gus05/manager/gus/endorf/resources/";
	
	/**
	 * return a URL from a location inside the archive
	 * @param file
	 * @return
	 */
	public final static URL insideURL(String file){
		// The file name is appended to the fixed resource folder, so it must not start with a
		// slash; a missing resource gives null.
		return Loader.class.getResource(INSIDE_LOCATION+file);
	}
	/**
	 * return an streamfrom a location inside the archive
	 * @param file
	 * @return
	 */
	public final static InputStream insideStream(String file){
		return Loader.class.getResourceAsStream(INSIDE_LOCATION+file);
	}
	/**
	 * 	Used in Event messages
	 */
	private String name;
	/**
	 * Counter using increase()
	 */
	private int number=0;

	/**
	 * Constructor
	 */
	public Loader(String aName) {
		name=aName;
		// The load runs inside the superclass constructor, so subclass field initializers have not
		// yet run when insideLoad and outsideLoad are called.
		load();
	}

	/**
	 * Main method loading inside then outside resources
	 */
	private void load() {
		debug("load()","LOADING "+name.toUpperCase());
		// Inside resources load first, so an outside entry with the same key is put later and
		// replaces the inside one.
		insideLoad();
		outsideLoad();
		debug("load()",number()+" "+name+" have been loaded");
	}

    /**
     * General Inside Loading Method
     */
    abstract protected void insideLoad();
    
    /**
     * General Outside Loading Method
     */
    abstract protected void outsideLoad();

	/**
	 * Abstract layer event message
	 * @param method
	 * @param message
	 */
	protected void debug(String method,String message){
		System1.printDebug(this,method,message);
	}
	
	/**
	 * Abstract layer event message
	 * @param method
	 * @param message
	 */
	protected void warning(String method,String message){
		System1.printWarning(this,method,message);
	}
	
	/**
	 * Counter on loaded items
	 */
	protected int number(){
		return number;
	}

	/**
	 * Counts a loaded item
	 */
	protected void increase(){
		number=number+1;
	}

	/**
	 * Increase specifik number
	 * @param aNumber
	 */
	protected void increase(int aNumber){
		number=number+aNumber;
	}

	/**
	 * Retreive a Properties object bounded to a resource inside the archive
	 * @param aFile
	 * @return
	 * @throws IOException
	 */
	protected Properties insideProp(String aFile) throws IOException{
		InputStream is=insideStream(aFile);
		// A missing resource is logged at debug level and reported as null instead of throwing;
		// callers must check for null.
		if(is==null) {
			debug("insideProp(String)","resource not found: "+INSIDE_LOCATION+aFile);
			return null;
		}
		Properties prop = new Properties();
		// If load throws, the stream is not closed.
		prop.load(is);
		is.close();
		return prop;
	}
	
	/**
	 * Retreive a text bounded to a resource inside the archive
	 * @param aFile
	 * @return
	 * @throws IOException
	 */
	protected String insideTxt(String aFile) throws IOException{
		InputStream is=insideStream(aFile);
		if(is==null) {
			debug("insideTxt(String)","resource not found: "+INSIDE_LOCATION+aFile);
			return null;
		}
		StringBuffer buffer=new StringBuffer();
		int c;
		// Each byte becomes one char, so only single-byte text reads correctly; multi-byte
		// characters are split.
		while ((c=is.read())!=-1) {
			buffer.append((char)c);
		}
		is.close();
		return buffer.toString();
	}
	
	/**
	 * Retreive names of element from a directory described inside the archive 
	 * @param dirPath
	 * @return
	 */
	protected Set insideDir(String dirPath) throws IOException{
		// A directory inside the archive cannot be listed, so its entries are read as the keys of
		// a "listing" properties file in it.
		Properties p=insideProp(dirPath+"/listing");
		if(p==null)
			return null;
		else
			return p.keySet();
	}

	/**
	 * Retrieve a standard outside directory
	 * @param directoryPath
	 */
	protected File outsideDir(String directoryPath){
		return outsideDir(System1.getFile(directoryPath),directoryPath);
	}

	/**
	 * Retreived a custom outside directory
	 * @param directory
	 * @param directoryPath
	 */
	protected File outsideDir(File directory,String directoryPath){
		if(directory==null) {
			debug("outsideDir(String)",name+" dir is not available: "+directoryPath);
			return null;
		}
		// The directory is passed to the file manager before the existence check, so that call may
		// create it.
		System1.fileManager.initDir(directory);
		if(directory.exists()==false) {
			debug("outsideDir(String)",name+" dir "+directory.getAbsolutePath()+" does not exist");
			return null;
		} else if (directory.isDirectory()==false) {
			debug("outsideDir(String)",name+" dir "+directory.getAbsolutePath()+" is not a directory");
			return null;
		} else {
			return directory;
		}
	}

	/**
	 * Retrieve a standard outside file
	 * @param filePath
	 * @return
	 */
	protected File outsideFile(String filePath){
		return outsideFile(System1.getFile(filePath),filePath);
	}
	
	/**
	 * Retrieve a custom outside file
	 * @param file
	 * @param filePath
	 * @return
	 */
	protected File outsideFile(File file, String filePath){
		if(file==null) {
			debug("outsideFile(String)",name+" file is not available: "+filePath);
			return null;
		}
		// The file is passed to the file manager before the existence check, so that call may
		// create it.
		System1.fileManager.initFile(file);
		if(file.exists()==false) {
			debug("outsideFile(String)",name+" file "+file.getAbsolutePath()+" does not exist");
			return null;
		} else if (file.isFile()==false) {
			debug("outsideFile(String)",name+" file "+file.getAbsolutePath()+" is not a file");
			return null;
		} else {
			return file;
		}
	}
	
}
