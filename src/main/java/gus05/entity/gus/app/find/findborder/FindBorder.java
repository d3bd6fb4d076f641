/*
 * Turns a border spec into a Swing Border. Border objects pass through unchanged, and strings are
 * parsed as space-separated tokens, with bevelborder the only type recognized.
 */
package gus05.entity.gus.app.find.findborder;

import gus05.framework.core.Entity;
import gus05.framework.features.Transform;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class FindBorder implements Entity,Transform {

  public String getName() {
    return "gus.app.find.findborder";
  }

  public String getCreationDate() {
    return "2007.02.03";
  }

  public Object transform(Object o) throws Exception {
    if (o instanceof Border) {
      return o;
    }

    if (o instanceof String) {
      return retrieveBorderFromString( (String) o );
    }

    throw new Exception("Invalid type: " + o.getClass().getName());
  }

  private Border retrieveBorderFromString(String s) throws Exception {
    // Lowercasing makes the type case-insensitive, so "BevelBorder 1" yields type bevelborder and
    // the argument "1".
    String[] split = s.toLowerCase().split(" ");
    String type = split[0];

    if (type.equals("bevelborder")) {
      return bevelBorder(split);
    }

    throw new Exception("Unknown border type: " + type);
  }

  private Border bevelBorder(String[] s) {
    // The second token must parse as an int and is passed as the bevel type, where 0 is
    // BevelBorder.RAISED and 1 is LOWERED. A missing token throws ArrayIndexOutOfBoundsException.
    return BorderFactory.createBevelBorder(Integer.parseInt(s[1]));
  }
}
