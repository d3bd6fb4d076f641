/*
 * Resolves a "type#value" string to a border, color, font or icon by passing the part after the
 * first # to the matching find service.
 */
package gus05.entity.gus.app.find.convert2;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Transform;

public class Convert2 implements Entity,Transform {

  private Service findBorder =
    Outside.service (this,"gus.app.find.findborder");
  private Service findColor =
    Outside.service (this,"gus.app.find.findcolor");
  private Service findFont =
    Outside.service (this,"gus.app.find.findfont");
  private Service findIcon =
    Outside.service (this,"gus.app.find.findicon");

  public String getName() {
    return "gus.app.find.convert2";
  }

  public String getCreationDate() {
    return "2007.02.05";
  }

  public Convert2() throws Exception {
  }

  public Object transform(Object o) throws Exception {
    // The limit of 2 keeps any later # in the value, so "icon#a#b" sends "a#b" to findIcon. Type
    // names match case-sensitively. Input without a # yields one element, so an exact "border"
    // throws ArrayIndexOutOfBoundsException, while any other type reaches the unknown-type
    // exception.
    String[] s = ( (String) o ).split("#",2);

    if (s[0].equals("border")) {
      return findBorder.transform(s[1]);
    }
    if (s[0].equals("color")) {
      return findColor.transform(s[1]);
    }
    if (s[0].equals("font")) {
      return findFont.transform(s[1]);
    }
    if (s[0].equals("icon")) {
      return findIcon.transform(s[1]);
    }
    throw new Exception("Unknown type: " + s[0]);
  }
}
