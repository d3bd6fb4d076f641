/*
 * Shows a public key's properties in a read-only Swing panel. The constructor builds seven
 * non-editable, wrapping text areas. It registers the four key numbers in one form service, and
 * owner, signature and a validity line in another. The owner form is stacked above the numbers
 * form. give fills each area from a map and marks validity GOOD in green, or WRONG with the
 * message in red when the map has an "error" entry. gui returns the same panel each time, so later
 * give calls update what callers already show.
 */
package gus05.entity.gus.security.asymkeys.publickey.proppanel1;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class PublicKeyPropPanel1 implements Entity, Give, Graphic {

	public String getName() { return "gus.security.asymkeys.publickey.proppanel1"; }
	public String getCreationDate() { return "2008.07.01"; }

	/**
	 * Taken from a fresh JLabel so the read-only areas look like labels.
	 */
	public static final Color BACKGROUND = new JLabel().getBackground();
	public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(5,5,5,5);

	public static final String KEY_ERROR = "error";

	private Service form1;
	private Service form2;
	private JTextArea area_Y0;
	private JTextArea area_P0;
	private JTextArea area_Q0;
	private JTextArea area_G0;
	private JTextArea area_owner;
	private JTextArea area_sign;

	private JTextArea area_valid;
	private JPanel panel;
	private Map prop;

	public PublicKeyPropPanel1() throws Exception {

		this.form1 = Outside.service(this, "gus.graphic.panel.form1-1");
		this.form2 = Outside.service(this, "gus.graphic.panel.form1-2");

		area_Y0 = area();
		area_P0 = area();
		area_Q0 = area();
		area_G0 = area();
		area_owner = area();
		area_sign = area();
		area_valid = area();

		form1.register(SECURITY.PUBLICKEY_Y0, area_Y0);
		form1.register(SECURITY.PUBLICKEY_P0, area_P0);
		form1.register(SECURITY.PUBLICKEY_Q0, area_Q0);
		form1.register(SECURITY.PUBLICKEY_G0, area_G0);

		form2.register(SECURITY.PUBLICKEY_OWNER, area_owner);
		form2.register(SECURITY.PUBLICKEY_SIGN, area_sign);
		// The validity row uses a literal key; it has no constant in SECURITY.
		form2.register("validity", area_valid);

		JPanel panel1 = (JPanel)form1.gui();
		panel1.setBorder(BorderFactory.createTitledBorder(EMPTY_BORDER, "specifications - 0"));

		JPanel panel2 = (JPanel)form2.gui();
		panel2.setBorder(BorderFactory.createTitledBorder(EMPTY_BORDER, "public key owner"));

		// The FlowLayout is replaced on the next line by a vertical BoxLayout, so forms stack in
		// add order with the owner form on top.
		JPanel panelNorth = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelNorth.setLayout(new BoxLayout(panelNorth, BoxLayout.Y_AXIS));

		panelNorth.add(panel2);
		panelNorth.add(panel1);

		// NORTH keeps the stacked forms at their preferred height at the top of the panel.
		panel = new JPanel(new BorderLayout());
		panel.add(panelNorth, BorderLayout.NORTH);

	}

	private JTextArea area() {
		JTextArea area = new JTextArea();
		area.setEditable(false);
		area.setLineWrap(true);
		area.setBackground(BACKGROUND);
		return area;
	}

	public void give(Object obj) throws Exception {

		// The field is assigned before the null check, so a null input leaves it null and then
		// throws.
		prop = (Map)obj;

		if (prop == null) {
			throw new Exception("null properties is not accepted");
		}

		// put throws at the first missing key. Areas filled before it keep their new text, later
		// ones keep old text, and validity is not updated.
		put(area_Y0, prop, SECURITY.PUBLICKEY_Y0);
		put(area_P0, prop, SECURITY.PUBLICKEY_P0);
		put(area_Q0, prop, SECURITY.PUBLICKEY_Q0);
		put(area_G0, prop, SECURITY.PUBLICKEY_G0);
		put(area_owner, prop, SECURITY.PUBLICKEY_OWNER);
		put(area_sign, prop, SECURITY.PUBLICKEY_SIGN);

		// Validity depends only on whether "error" is present, not on the key values; its value
		// must be a String or the cast fails.
		if (!prop.containsKey(KEY_ERROR)) {
			area_valid.setForeground(Color.GREEN);
			area_valid.setText("GOOD");
			area_valid.setToolTipText("GOOD");
		} else {
			String error = (String)prop.get(KEY_ERROR);
			area_valid.setForeground(Color.RED);
			area_valid.setText("WRONG: "+error);
			area_valid.setToolTipText("WRONG: "+error);
		}

	}

	public JComponent gui() {
		return panel;
	}

	/**
	 * A present key with a null value clears the area; a non-String value fails the cast.
	 */
	private void put(JTextArea area, Map map, String key) throws Exception {
		if (map.containsKey(key)) {
			String text = (String)map.get(key);
			area.setText(text);
			area.setToolTipText(text);
			return;
		}
		throw new Exception("Property not found: "+key);
	}

}
