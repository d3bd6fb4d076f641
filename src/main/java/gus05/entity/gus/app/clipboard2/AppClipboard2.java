/*
 * Clipboard entity that accepts and returns plain strings and delegates the actual copy and paste
 * to CLIPBOARD.
 */
package gus05.entity.gus.app.clipboard2;

import gus05.framework.core.Entity;
import gus05.framework.features.Give;
import gus05.framework.features.Provide;
import gus05.framework.tools.DefaultSupport;

public class AppClipboard2
  extends DefaultSupport
  implements Entity,Give,Provide {

  public String getName() {
    return "gus.app.clipboard2";
  }

  public String getCreationDate() {
    return "2008.06.13";
  }

  public void give(Object o) throws Exception {
    if (o instanceof String) {
      CLIPBOARD.toClipboard( (String) o );
      return;
    }
    // A null argument fails the instanceof test, so getClass throws NullPointerException here
    // instead of this message.
    throw new Exception("Unsupported data type: " + o.getClass().getName());
  }

  public Object provide() throws Exception {
    return CLIPBOARD.fromClipboard();
  }
}
