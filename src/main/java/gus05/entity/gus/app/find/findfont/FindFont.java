package gus05.entity.gus.app.find.findfont;

import gus05.framework.core.Entity;
import gus05.framework.features.Transform;

import java.awt.Font;

public class FindFont implements Entity,Transform {

  public String getName() {
    return "gus.app.find.findfont";
  }

  public String getCreationDate() {
    return "2007.02.03";
  }

  /**
   * A Font as it is; a String as Font.decode reads it, e.g. "Dialog-BOLD-12".
   */
  public Object transform(Object o) throws Exception {
    if (o instanceof Font) {
      return o;
    }
    if (o instanceof String) {
      return Font.decode( (String) o );
    }
    // Any other type, and null, ends in an exception.
    throw new Exception("Invalid type: " + o.getClass().getName());
  }
}
