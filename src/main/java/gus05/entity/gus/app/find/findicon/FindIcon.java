/*
 * Turns a value into an Icon. An Icon passes through unchanged, and a String is looked up in the
 * "app.gui.icons" provider, which is fetched once when the entity is built. Any other type throws.
 */
package gus05.entity.gus.app.find.findicon;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.features.Transform;
import gus05.framework.resources.IconProvider;

import javax.swing.Icon;

public class FindIcon implements Entity,Transform {

  private IconProvider icons =
    (IconProvider) Outside.resource(this,"app.gui.icons");

  public String getName() {
    return "gus.app.find.findicon";
  }

  public String getCreationDate() {
    return "2007.02.03";
  }

  public FindIcon() throws Exception {
  }

  /**
   * An Icon as it is; a String names an icon of the application.
   */
  public Object transform(Object o) throws Exception {
    if (o instanceof Icon) {
      return o;
    }
    if (o instanceof String) {
      Icon icon = icons.getIcon( (String) o );
      // The provider may give null; that becomes an exception, so a String never yields null.
      if (icon == null) {
        throw new Exception("Icon not found: " + o);
      }
      return icon;
    }
    throw new Exception("Invalid type: " + o.getClass().getName());
  }
}
