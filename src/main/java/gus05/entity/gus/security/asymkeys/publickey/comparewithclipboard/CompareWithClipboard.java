/*
 * Tells whether a given map equals the properties the clipboard service currently holds. On each
 * call it fetches the clipboard map and passes the given map and that map, in that order, to a
 * map-equality filter service, returning its boolean.
 */
package gus05.entity.gus.security.asymkeys.publickey.comparewithclipboard;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Filter;

import java.util.Map;

public class CompareWithClipboard implements Entity, Filter {

	public String getName() { return "gus.security.asymkeys.publickey.comparewithclipboard"; }
	public String getCreationDate() { return "2008.11.21"; }

	private Service clipboardProp;
	private Service filterMapEquals;

	public CompareWithClipboard() throws Exception {
		this.clipboardProp = Outside.service(this, "gus.app.clipboard.prop");
		this.filterMapEquals = Outside.service(this, "gus.filter.collection.map.equals");
	}

	public boolean filter(Object obj) throws Exception {

		Map map = (Map)obj;
		// Fetched on every call so the latest clipboard content is compared; a non-Map result
		// fails the cast.
		Map clipboard = (Map)clipboardProp.provide();

		return filterMapEquals.filter(new Map[]{map, clipboard});

	}

}
