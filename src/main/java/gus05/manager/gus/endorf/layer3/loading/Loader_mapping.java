/*
 * Fills System1.mapping first from the inside "mapping" resource and then from the file at
 * path.mappingfile. Because putAll replaces values, outside entries overwrite inside ones that
 * share a key. The loader total grows by each source's full size, so a key that appears in both
 * sources is counted twice.
 */
package gus05.manager.gus.endorf.layer3.loading;

import gus05.manager.gus.endorf.layer3.system1.System1;
import gus05.manager.gus.endorf.layer3.tools.Tools_debug;
import gus05.manager.gus.endorf.layer3.tools.Tools_file;

import java.io.File;
import java.util.Properties;

/**
 * Load all associations predefined in inside properties and extra mapping
 * file
 */
public class Loader_mapping extends Loader {

	public Loader_mapping() {
		super("mappings");
	}

	@Override
	protected void insideLoad() {
		try {
			Properties p = insideProp("mapping");
			if (p == null)
				return;
			putMapping(p);
			debug("insideLoad()", "load " + p.size() + " mappings from inside");
		} catch (Exception e) {
			System1.handleError(this, "insideLoad()", e);
		}
	}

	@Override
	protected void outsideLoad() {
		try {
			// get file
			File mappingFile = outsideFile("path.mappingfile");
			// outsideFile has already logged why the file is unavailable, so this just returns.
			if (mappingFile == null)
				return;
			// get mapping in file
			Properties p = Tools_file.prop(mappingFile);
			putMapping(p);
			debug("outsideLoad()", "load " + p.size() + " mappings from: " + mappingFile.getAbsolutePath());
		} catch (Exception e) {
			System1.handleError(this, "outsideLoad()", e);
		}
	}

	private void putMapping(Properties p) {
		System1.mapping.putAll(p);
		debug(p);
		increase(p.size());
	}

	private void debug(Properties p) {
		// The properties are displayed only when debug.display.mapping is true.
		if (System1.booleanProperty_false("debug.display.mapping"))
			Tools_debug.displayProp("from Loader_mapping", p);
	}

}
