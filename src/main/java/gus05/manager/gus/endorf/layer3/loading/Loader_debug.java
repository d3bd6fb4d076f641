/*
 * Reads debug.properties from System1.rootDir and copies every entry into System1.properties,
 * adding the entry count to the loader's total. All of this happens in the outside phase, because
 * the inside phase is empty. When System1.initOutside is set, any of seven debug.display keys that
 * the file lacks is first added with the value "true", and the file is saved back.
 */
package gus05.manager.gus.endorf.layer3.loading;

import gus05.manager.gus.endorf.layer3.system1.System1;
import gus05.manager.gus.endorf.layer3.tools.Tools_file;

import java.io.File;
import java.util.Properties;

/**
 * Resource debug properties Load all debug values in GUS05 general
 * resource system, if not set: set as true.
 */
public class Loader_debug extends Loader {

	public Loader_debug() {

		super("debug");

	}

	@Override
	protected void insideLoad() { }

	@Override
	protected void outsideLoad() {
		try {
			// Get file
			File f = outsideFile(new File(System1.rootDir, "debug.properties"), "debug file");
			// outsideFile returns null when the file is absent or is not a regular file, so
			// nothing is registered in that case.
			if (f == null)
				return;
			// Parse Properties
			Properties p = Tools_file.prop(f);
			// Init Parameters
			if (System1.initOutside) {
				// This runs before registerProperties so that keys given a default are registered
				// too.
				initProperties(p, f);
			}
			// Register
			registerProperties(p);
			debug("outsideLoad()", "load " + p.size() + " debugs from: " + f.getAbsolutePath());
		} catch (Exception e) {
			System1.handleError(this, "outsideLoad()", e);
		}
	}

	private void registerProperties(Properties p) {
		System1.properties.putAll(p);
		increase(p.size());
	}

	private void initProperties(Properties p, File f) {
		try {
			check(p, "debug.display.prop");
			check(p, "debug.display.files");
			check(p, "debug.display.urls");
			check(p, "debug.display.mapping");
			check(p, "debug.display.start");
			check(p, "debug.display.internals");
			check(p, "debug.display.providers");
			// Even if this save fails, the error is handled inside initProperties, and the
			// completed properties are still registered.
			Tools_file.saveProp(f, p);
		} catch (Exception e) {
			System1.handleError(this, "initProperties(Properties, File)", e);
		}
	}

	private void check(Properties p, String key) {
		// Only absent keys are filled, so an existing value, even "false", is kept.
		if (!p.containsKey(key))
			p.setProperty(key, "true");
	}

}
