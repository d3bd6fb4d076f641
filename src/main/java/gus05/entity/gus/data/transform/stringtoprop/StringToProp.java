/*
 * Parses properties-format text with Properties.load: comment lines are skipped, escapes are
 * decoded, and a repeated key keeps its last value.
 */
package gus05.entity.gus.data.transform.stringtoprop;

import gus05.framework.core.Entity;
import gus05.framework.features.Transform;

import java.io.StringReader;
import java.util.Properties;

/**
 * Reads a properties text into Properties.
 */
public class StringToProp implements Entity, Transform
{
	public String getName() { return "gus.data.transform.stringtoprop"; }
	public String getCreationDate() { return "2008.06.13"; }

	public Object transform(Object obj) throws Exception
	{
		Properties prop = new Properties();
		prop.load(new StringReader((String) obj));
		return prop;
	}
}
