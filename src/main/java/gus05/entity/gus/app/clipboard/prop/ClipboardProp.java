/*
 * Copies a property map to and from the shared clipboard entity by converting between Map and
 * String. give turns the map into text with the proptostring transform and hands that text to the
 * clipboard. provide reads the clipboard text and parses it back into a map with stringtoprop.
 */
package gus05.entity.gus.app.clipboard.prop;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;
import gus05.framework.features.Provide;

import java.util.Map;

public class ClipboardProp implements Entity,Give,Provide {

  private Service clipboard = Outside.service(this,"gus.app.clipboard2");
  private Service stringToProp =
    Outside.service(this,"gus.data.transform.stringtoprop");
  private Service propToString =
    Outside.service(this,"gus.data.transform.proptostring");

  public String getName() {
    return "gus.app.clipboard.prop";
  }

  public String getCreationDate() {
    return "2008.06.13";
  }

  public ClipboardProp() throws Exception {
  }

  public void give(Object o) throws Exception {
    Map prop = (Map) o;
    String text = (String) propToString.transform(prop);

    clipboard.give(text);
  }

  public Object provide() throws Exception {
    String text = (String) clipboard.provide();

    return stringToProp.transform(text);
  }
}
