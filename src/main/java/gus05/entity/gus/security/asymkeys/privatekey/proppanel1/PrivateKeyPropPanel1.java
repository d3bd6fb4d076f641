/*
 * Shows a private key property map read-only, in three titled forms stacked top to bottom: owner,
 * specifications 0 and specifications 1. give() copies each required string into its own text
 * area. It then sets a validity line: green "GOOD" when the map has no "error" key, or red "WRONG:
 * " plus the error text otherwise. The areas and form registrations are built once in the
 * constructor, and each give() overwrites them.
 */
package gus05.entity.gus.security.asymkeys.privatekey.proppanel1;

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

/**
 * Graphic panel to show a private key properties map.
 * Input key must be represented as string, according to 
 * SECURITY class. Optional key "error" contains 
 * the error occurred after reading a private key file.
 */
public class PrivateKeyPropPanel1 implements Entity, Give, Graphic
{
	@Override
	public String getName()
	{
		return "gus.security.asymkeys.privatekey.proppanel1";
	}

	@Override
	public String getCreationDate()
	{
		return "2008.07.01";
	}

	// =================================================================================

	public static final Color BACKGROUND = new JLabel().getBackground();

	public static final Border EMPTY_BORDER = 
		BorderFactory.createEmptyBorder(5, 5, 5, 5);

	/**
	 * The presence of this key, not its value, is what selects the red WRONG display.
	 */
	public static final String KEY_ERROR = "error";

	private Service form1 = Outside.service(
			this, "gus.graphic.panel.form1-1");

	private Service form2 = Outside.service(
			this, "gus.graphic.panel.form1-2");

	private Service form3 = Outside.service(
			this, "gus.graphic.panel.form1-3");

	private JTextArea area_X1 = area();
	private JTextArea area_P1 = area();
	private JTextArea area_Q1 = area();
	private JTextArea area_G1 = area();

	private JTextArea area_Y0 = area();
	private JTextArea area_P0 = area();
	private JTextArea area_Q0 = area();
	private JTextArea area_G0 = area();

	private JTextArea area_owner = area();
	private JTextArea area_sign = area();
	private JTextArea area_valid = area();

	private JPanel panel;
	private Map prop;

	public PrivateKeyPropPanel1() throws Exception
	{
		// The strings registered here are the labels the forms show. The values come later, under
		// the SECURITY keys, through give().
		form1.register("X1", area_X1);
		form1.register("P1", area_P1);
		form1.register("Q1", area_Q1);
		form1.register("G1", area_G1);

		form2.register("Y0", area_Y0);
		form2.register("P0", area_P0);
		form2.register("Q0", area_Q0);
		form2.register("G0", area_G0);

		form3.register("owner", area_owner);
		form3.register("sign", area_sign);
		form3.register("validity", area_valid);

		JPanel panel = (JPanel) form1.gui();
		panel.setBorder(
				BorderFactory.createTitledBorder(EMPTY_BORDER, "specifications - 1"));

		JPanel panel1 = (JPanel) form2.gui();
		panel1.setBorder(
				BorderFactory.createTitledBorder(EMPTY_BORDER, "specifications - 0"));

		JPanel panel2 = (JPanel) form3.gui();
		panel2.setBorder(
				BorderFactory.createTitledBorder(EMPTY_BORDER, "private key owner"));

		// The FlowLayout is replaced by a vertical BoxLayout on the next line, so only the box
		// layout applies.
		JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel3.setLayout(new BoxLayout(panel3, BoxLayout.Y_AXIS));
		// The order of these adds sets the display order: owner first, then specifications 0, then
		// specifications 1.
		panel3.add(panel2);
		panel3.add(panel1);
		panel3.add(panel);

		this.panel = new JPanel(new BorderLayout());
		// Placing the stack at NORTH keeps the forms at their preferred height instead of
		// stretching them.
		this.panel.add(panel3, BorderLayout.NORTH);
	}

	@Override
	public void give(Object val) throws Exception
	{	
		// The field is assigned before the null check, so it holds null when the exception is
		// thrown.
		this.prop = (Map) val;

		if ( prop == null )
		{
			throw new Exception(
					"null properties is not accepted");
		}

		// The fields are filled in order and put() throws on the first missing key. Areas filled
		// before that point keep their new text, and the validity line keeps its old state.
		put(area_X1, prop, SECURITY.PRIVATEKEY_X1);
		put(area_P1, prop, SECURITY.PRIVATEKEY_P1);
		put(area_Q1, prop, SECURITY.PRIVATEKEY_Q1);
		put(area_G1, prop, SECURITY.PRIVATEKEY_G1);

		put(area_Y0, prop, SECURITY.PRIVATEKEY_Y0);
		put(area_P0, prop, SECURITY.PRIVATEKEY_P0);
		put(area_Q0, prop, SECURITY.PRIVATEKEY_Q0);
		put(area_G0, prop, SECURITY.PRIVATEKEY_G0);

		put(area_owner, prop, SECURITY.PRIVATEKEY_OWNER);
		put(area_sign, prop, SECURITY.PRIVATEKEY_SIGN);

		if ( ! prop.containsKey(KEY_ERROR) )
		{
			area_valid.setForeground(Color.GREEN);
			area_valid.setText("GOOD");
			area_valid.setToolTipText("GOOD");
		}
		else
		{
			// The error value is cast to String. If the key maps to null, the line reads "WRONG:
			// null".
			String error = (String) prop.get(KEY_ERROR);
			area_valid.setForeground(Color.RED);
			area_valid.setText("WRONG: " + error);
			area_valid.setToolTipText("WRONG: " + error);
		}
	}

	@Override
	public JComponent gui()
	{
		return panel;
	}

	private void put(JTextArea area, Map prop, String key) throws Exception
	{
		// containsKey distinguishes a missing key from a key mapped to null. A null value passes
		// this check and clears the area.
		if ( ! prop.containsKey(key) )
		{
			throw new Exception(
					"Property not found: " + key);
		}

		// A value that is not a String fails this cast with a ClassCastException.
		String val = (String) prop.get(key);
		area.setText(val);
		area.setToolTipText(val);
	}

	private JTextArea area()
	{
		JTextArea area = new JTextArea();
		// The areas are non-editable and wrap long values onto several lines.
		area.setEditable(false);
		area.setLineWrap(true);
		area.setBackground(BACKGROUND);
		return area;
	}
}
