package gus05.manager.gus.endorf.layer3.loading;

import gus05.manager.gus.endorf.layer3.system1.System1;
import gus05.manager.gus.endorf.layer3.tools.Tools_collection;
import gus05.manager.gus.endorf.layer3.tools.Tools_file;
import gus05.manager.gus.endorf.layer3.tools.Tools_fileFilter;
import gus05.manager.gus.endorf.layer3.tools.Tools_jar;
import gus05.manager.gus.endorf.layer3.tools.Tools_zip;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;

/**
 * Entity Loading strategy<br>
 * 1/ Inside load properties ("load" resource) registers class names and
 * their classpath<br>
 * 2/ If specified, Entities are replaced or loaded from given entityDirectory
 * (see path.entitydir)<br>
 * 3/ If specified, Entities are replaced or loaded from given loaderFile (see
 * path.loadfile)<br>
 */
public class Loader_entities extends Loader {

	private String currentAppUser;
	private String currentJavaVersion;

	public Loader_entities() {
		super("entities");
	}

	@Override
	protected void outsideLoad() {
		// from directories
		loadFromDir();
		// from file
		loadFromFile();
	}

	@Override
	protected void insideLoad() {
		try {
			// Prop file
			Properties p = insideProp("load"); // classname/multiplicity
			if (p == null)
				return;
			// Create load infos
			initInfo();
			// Create entity for each value
			for (Iterator i = p.keySet().iterator(); i.hasNext();) {
				String key = (String) i.next();
				String value = p.getProperty(key);
				// A bad entry is logged inside loadEntity_fromLine and the loop goes on with the
				// others.
				loadEntity_fromLine(key, value);
			}
			debug("insideLoad()", "load " + p.size() + " entities from inside");
		} catch (Exception e) {
			System1.handleError(this, "insideLoad()", e);
		}
	}

	private void loadFromFile() {
		try {
			// Search file
			File f = outsideFile("path.loadfile");
			if (f == null)
				return;
			// Get properties
			Properties p = Tools_file.prop(f);
			// Create load infos
			initInfo();
			// Create entity for each value
			for (Iterator i = p.keySet().iterator(); i.hasNext();) {
				String key = (String) i.next();
				String value = p.getProperty(key);
				loadEntity_fromLine(key, value);
			}
			debug("loadFromFile()", "load " + p.size() + " entities from: " + f.getAbsolutePath());
		} catch (Exception e) {
			System1.handleError(this, "loadFromFile()", e);
		}
	}

	private void loadFromDir() {
		try {
			// search dir
			File dir = outsideDir("path.entitydir");
			if (dir == null)
				return;
			// Init entities
			File[] zipFiles = dir.listFiles(Tools_fileFilter.zipFileFilter);
			for (int i = 0; i < zipFiles.length; i++)
				initializeFromZip(zipFiles[i], dir);
			// Load entities
			File[] dirFiles = dir.listFiles(Tools_fileFilter.dirFileFilter);
			for (int i = 0; i < dirFiles.length; i++) {
				try {
					loadEntity_fromDir(dirFiles[i]);
				} catch (Exception e) {
					System1.handleError(this, "loadFromDir()", e);
				}
			}
			// Display
			debug("loadFromDir()", "load " + dirFiles.length + " entities from: " + dir.getAbsolutePath());
		} catch (Exception e) {
			System1.handleError(this, "loadFromDir()", e);
		}
	}

	private void loadEntity_fromDir(File entityDir) throws Exception {
		// Get name
		String name = entityDir.getName();
		// Get jar file
		File jarFile = new File(entityDir, name + ".jar");
		// An entity directory must hold a jar with the same name as the directory, such as
		// "abc/abc.jar".
		if (!jarFile.exists())
			throw new Exception("jar file " + jarFile.getAbsolutePath() + " does not exist");
		// Get entity.properties
		File propFile = new File(entityDir, "entity.properties");
		if (!propFile.exists())
			throw new Exception("No prop file was found in directory " + entityDir.getName());
		// Get properties
		Properties properties = Tools_file.prop(propFile);
		// look for external jars (not mandatory)
		File extDir = new File(entityDir, "externaljars");
		if (extDir.exists() && extDir.isDirectory()) {
			// check them
			File[] filesJars = extDir.listFiles(Tools_fileFilter.jarFileFilter);
			for (int i = 0; i < filesJars.length; i++)
				Tools_jar.checkExtJar(filesJars[i], name);

		}
		// look for mapping (not mandatory)
		File map = new File(entityDir, "mapping.properties");
		if (map.exists() && map.isFile()) {
			Properties p = Tools_file.prop(map);
			Tools_collection.complete(System1.mapping, p);
		}
		// Load the entity
		System1.entityManager.loadEntity_external(name, properties, jarFile);
		increase();
	}

	/**
	 * Create entity from its configuration line
	 * 
	 * @param key
	 * @param value
	 */
	private void loadEntity_fromLine(String key, String value) {
		try {
			Properties p = new Properties();
			// retrieve classpath
			String classpath = getClasspath(value);
			// retrieve multiplicity
			String multiplicity = getMultiplicity(key, value);
			// assign information
			p.setProperty("author", currentAppUser);
			p.setProperty("sign", "?");
			p.setProperty("classpath", classpath);
			p.setProperty("javaversion", currentJavaVersion);
			p.setProperty("multiplicity", multiplicity);
			p.setProperty("creationdate", "?");
			p.setProperty("deployingdate", "?");
			p.setProperty("deployer", "?");
			// load entity
			System1.entityManager.loadEntity(key, p, classpath);
			increase();
		} catch (Exception e) {
			System1.printMessage(this, "loadEntity_fromLine(String,String)", "error for key=" + key);
			System1.handleError(this, "loadEntity_fromLine(String,String)", e);
		}
	}

	private void initializeFromZip(File zipFile, File dir) {
		try {
			String name = Tools_file.getFileName(zipFile);
			File dest = new File(dir, name);
			// An archive whose folder already exists is not unpacked again, so changes to the zip
			// are ignored until the folder is removed.
			if (dest.isDirectory())
				return;
			Tools_zip.unzip(zipFile, dir);
		} catch (Exception e) {
			System1.handleError(this, "initializeFromZip(File,File)", e);
		}
	}

	private void initInfo() {
		// Application user name
		currentAppUser = System1.getProperty("app.user", "unknown");
		// Java Version
		currentJavaVersion = System.getProperty("java.version");
	}

	private String getMultiplicity(String key, String value) throws Exception {
		// A value such as "x.Y*" gives "many" and "x.Y+" gives "unique"; any other ending throws.
		if (value.endsWith("*"))
			return "many";
		if (value.endsWith("+"))
			return "unique";
		throw new Exception("Entity " + key + " could not be loaded with such information: " + value);
	}

	private String getClasspath(String entity) {
		if (entity.endsWith("*") || entity.endsWith("+"))
			entity = entity.substring(0, entity.length() - 1);
		// Short names get the package prefix, so "a.B+" becomes "gus05.entity.a.B".
		if (!entity.startsWith("gus05.entity."))
			entity = "gus05.entity." + entity;
		return entity;
	}

}
