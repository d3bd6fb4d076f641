/*
 * Turns a Map into the text Properties.store writes: a date comment line, then one escaped
 * key=value line per entry.
 */
package gus05.entity.gus.data.transform.proptostring;

import gus05.framework.core.Entity;
import gus05.framework.features.Transform;

import java.io.StringWriter;
import java.util.Map;
import java.util.Properties;

/**
 * Writes a map as properties text.
 */
public class PropToString implements Entity, Transform
{
	public String getName() { return "gus.data.transform.proptostring"; }
	public String getCreationDate() { return "2008.06.13"; }

	public Object transform(Object obj) throws Exception
	{
		Properties prop = new Properties();
		// Keys and values must be Strings, or store fails with ClassCastException.
		prop.putAll((Map) obj);
		StringWriter writer = new StringWriter();
		prop.store(writer, null);
		return writer.toString();
	}
}
