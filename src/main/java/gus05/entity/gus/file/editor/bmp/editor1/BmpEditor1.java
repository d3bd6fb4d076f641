/*
 * Shows an image file in a label at its pixel size. Each give replaces the icon of the same label,
 * so the component from gui() stays the same across files.
 */
package gus05.entity.gus.file.editor.bmp.editor1;

import gus05.framework.core.Entity;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Shows the picture of an image file at its size.
 */
public class BmpEditor1 implements Entity, Give, Graphic
{
	public String getName() { return "gus.file.editor.bmp.editor1"; }
	public String getCreationDate() { return "2007.01.22"; }

	private JLabel label = new JLabel();

	public JComponent gui() { return label; }

	public void give(Object obj) throws Exception
	{
		File file = (File) obj;
		BufferedImage image = ImageIO.read(file);
		// ImageIO.read gives null when no installed reader knows the format; that becomes an
		// exception, and the previous picture stays.
		if(image == null) throw new Exception("not an image: " + file.getAbsolutePath());
		label.setIcon(new ImageIcon(image));
	}
}
