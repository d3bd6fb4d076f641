package gus05.manager.gus.endorf.layer3.loading;

import gus05.manager.gus.endorf.layer3.system1.System1;
import gus05.manager.gus.endorf.layer3.tools.Tools_debug;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Registers as path.* entries the existing files and directories
 * found in system properties and environment variables
 */
public class Loader_files extends Loader {

	public Loader_files() {
		super("files");
	}

	@Override
	protected void outsideLoad() {}

	@Override
	protected void insideLoad() {
		loadFromSystemProperties();
		loadFromSystemEnv();
	}

	/**
	 * Load all system properties inside 
	 * Search for all system properties containing files or directories inside the system
	 */
	private void loadFromSystemProperties() {
		Properties p = System.getProperties();
		// A local counter is kept because increase() also counts, while the debug line must show
		// only this source.
		int counter = 0;
		for (Iterator i = p.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			String value = System.getProperty(key);
        	if (loadFromLine("sys."+key,value))
        		counter++;
		}
		debug("loadFromSystemProperties()","load " + counter+" files from System properties");
	}
    
	/**
	 * Load all environment variables inside 
	 * Search for all environment variables containing files or directories inside the system
	 */
	private void loadFromSystemEnv() {
		Map env=System.getenv();
		int counter=0;
		for (Iterator i = env.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			String value = System.getenv(key);
        	if (loadFromLine("env."+key,value))
        		counter++;
		}
		debug("loadFromSystemEnv()","load " + counter+" files from System env");
	}
    
	/**
	 * Checks every path.* entry of the properties
	 */
	public void loadFromProperties() {
		int counter = 0;
		Set keys = System1.properties.keySet();
		for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			// Only keys starting with "path." are checked; the counter counts checked keys,
			// whether the file exists or not.
			if (key.startsWith("path.")) {
				checkFile(key);
				counter++;
			}
		}
		debug("loadFromProperties()","load " + counter + " files from properties");
	}
	
	/**
	 * Put in gus05 the first existing file of the given line
	 * @param key
	 * @param value
	 * @return
	 */
	private boolean loadFromLine(String key,String value){
		// A value like "/a:/b" on Unix is split into parts and only the first existing part is
		// kept, under "path.sys.key.0" style keys with its index.
		String[] values=value.split(File.pathSeparator);
		for (int i = 0; i < values.length; i++) {
			String str=values[i];
			// Empty parts come from separators side by side or at the ends and are skipped.
			if (str.length()>0){
				File test=new File(str);
				if (test.exists()){
					//if unique: dir or file name
					if (values.length==1)
						putFile ("path."+key,test);
					//if many: a number is placed
					else
						putFile ("path."+key+"."+i,test);
					return true;
				} 
			}
		}
		return false;
	}

	
	//CUSTOM COMMANDS
	//----------------------------------------------------------------------------
	
	
	
	/**
	 * Put in system properties a file/ directory according to his key
	 * @param key
	 * @param file
	 */
	private void putFile(String key,File file) {
		System1.putFile(key,file);
		increase();
		debug(key);
	}
	
	/**
	 * Check the file registered under the given key
	 * @param aKey is the key it is checked in system properties
	 */
	private void checkFile(String aKey) {
		if (System1.fileManager.checkFile(aKey))
			increase();
		debug(aKey);
	}

	/**
	 * Display a found file
	 * @param key
	 */
	private void debug(String key){
    	// The file display shows only when debug.display.files is set to true.
    	if (System1.booleanProperty_false("debug.display.files"))
    		Tools_debug.displayFile(key,System1.getFile(key));
	}
	
}
