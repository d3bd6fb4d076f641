/*
 * Turns a color spec into a java.awt.Color. Color objects pass through, and Integers are read as
 * packed RGB. Strings are tried in a fixed order: named constants, then their darker and brighter
 * variants, then three or four space-separated components, and finally a single integer.
 */
package gus05.entity.gus.app.find.findcolor;

import gus05.framework.core.Entity;
import gus05.framework.features.Transform;

import java.awt.Color;

public class FindColor implements Entity,Transform {

  public String getName() {
    return "gus.app.find.findcolor";
  }

  public String getCreationDate() {
    return "2006.12.16";
  }

  public Object transform(Object o) throws Exception {
    if (o instanceof Color) {
      return o;
    }

    // Color(int) ignores the top byte and is always opaque, so 0xFF0000 gives opaque pure red.
    if (o instanceof Integer) { // resolve as a packed rgb value
      return new Color( ( (Integer) o ).intValue());
    }

    if (o instanceof String) {
      return retrieveColorFromString((String) o);
    }

    throw new Exception("Invalid type: " + o.getClass().getName());
  }

  private Color retrieveColorFromString(String s) throws Exception {
    // Names match case-insensitively, but only the underscore spellings dark_gray and light_gray
    // are known; "darkgray" falls through to parseInt and throws NumberFormatException.
    String c = s.toLowerCase(); // "black", "black.darker"

    if (c.equals("blue")) {
      return Color.BLUE;
    }
    if (c.equals("red")) {
      return Color.RED;
    }
    if (c.equals("black")) {
      return Color.BLACK;
    }
    if (c.equals("cyan")) {
      return Color.CYAN;
    }
    if (c.equals("dark_gray")) {
      return Color.DARK_GRAY;
    }
    if (c.equals("gray")) {
      return Color.GRAY;
    }
    if (c.equals("green")) {
      return Color.GREEN;
    }
    if (c.equals("light_gray")) {
      return Color.LIGHT_GRAY;
    }
    if (c.equals("magenta")) {
      return Color.MAGENTA;
    }
    if (c.equals("orange")) {
      return Color.ORANGE;
    }
    if (c.equals("pink")) {
      return Color.PINK;
    }
    if (c.equals("white")) {
      return Color.WHITE;
    }
    if (c.equals("yellow")) {
      return Color.YELLOW;
    }

    // darker and brighter build new Colors from the constant, so white.darker is (178,178,178)
    // because 255 is scaled by 0.7. black.brighter becomes (3,3,3) rather than staying black.
    if (c.equals("blue.darker")) {
      return Color.BLUE.darker();
    }
    if (c.equals("red.darker")) {
      return Color.RED.darker();
    }
    if (c.equals("black.darker")) {
      return Color.BLACK.darker();
    }
    if (c.equals("cyan.darker")) {
      return Color.CYAN.darker();
    }
    if (c.equals("dark_gray.darker")) {
      return Color.DARK_GRAY.darker();
    }
    if (c.equals("gray.darker")) {
      return Color.GRAY.darker();
    }
    if (c.equals("green.darker")) {
      return Color.GREEN.darker();
    }
    if (c.equals("light_gray.darker")) {
      return Color.LIGHT_GRAY.darker();
    }
    if (c.equals("magenta.darker")) {
      return Color.MAGENTA.darker();
    }
    if (c.equals("orange.darker")) {
      return Color.ORANGE.darker();
    }
    if (c.equals("pink.darker")) {
      return Color.PINK.darker();
    }
    if (c.equals("white.darker")) {
      return Color.WHITE.darker();
    }
    if (c.equals("yellow.darker")) {
      return Color.YELLOW.darker();
    }

    if (c.equals("blue.brighter")) {
      return Color.BLUE.brighter();
    }
    if (c.equals("red.brighter")) {
      return Color.RED.brighter();
    }
    if (c.equals("black.brighter")) {
      return Color.BLACK.brighter();
    }
    if (c.equals("cyan.brighter")) {
      return Color.CYAN.brighter();
    }
    if (c.equals("dark_gray.brighter")) {
      return Color.DARK_GRAY.brighter();
    }
    if (c.equals("gray.brighter")) {
      return Color.GRAY.brighter();
    }
    if (c.equals("green.brighter")) {
      return Color.GREEN.brighter();
    }
    if (c.equals("light_gray.brighter")) {
      return Color.LIGHT_GRAY.brighter();
    }
    if (c.equals("magenta.brighter")) {
      return Color.MAGENTA.brighter();
    }
    if (c.equals("orange.brighter")) {
      return Color.ORANGE.brighter();
    }
    if (c.equals("pink.brighter")) {
      return Color.PINK.brighter();
    }
    if (c.equals("white.brighter")) {
      return Color.WHITE.brighter();
    }
    if (c.equals("yellow.brighter")) {
      return Color.YELLOW.brighter();
    }

    // This point is reached only when no name matched. Doubled spaces create empty tokens, so "255
    // 0 0" gives four tokens and parseInt("") throws.
    String[] a = c.split(" ");

    if (a.length == 3) { // red green blue 0-255 standard mode
      int r = Integer.parseInt(a[0]), g = Integer.parseInt(a[1]),
        b = Integer.parseInt(a[2]);

      // Each component must lie in 0 to 255, or the Color constructor throws
      // IllegalArgumentException.
      return new Color(r, g, b);
    }

    if (a.length == 4) { // red green blue alpha, standard mode with transparency
      int r = Integer.parseInt(a[0]), g = Integer.parseInt(a[1]),
        b = Integer.parseInt(a[2]), t = Integer.parseInt(a[3]);

      // The fourth value is alpha, from 0 for fully transparent to 255 for opaque, so "0 0 255
      // 128" is half-transparent blue.
      return new Color(r, g, b, t);
    }

    /* check if it is an int value describing standard mode rgb */

    int rgb = Integer.parseInt(c);

    // Every other token count ends here. A lone decimal such as 16711680 gives red (0xFF0000),
    // while two tokens or hex text like "ff0000" throw NumberFormatException.
    return new Color(rgb);
  }
}
