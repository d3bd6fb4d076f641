/*
 * Static wrappers around JOptionPane that show modal message, input and yes/no dialogs with no
 * parent component.
 */
package gus05.manager.gus.endorf.layer3.tools;

import javax.swing.JOptionPane;

public class Tools_dialog
{

	public static void warning(String message)
	{
		JOptionPane.showMessageDialog(null, message);
	}

	public static void warning(String title, String message)
	{
		JOptionPane.showMessageDialog(null, message,
				title, JOptionPane.PLAIN_MESSAGE);
	}

	public static String input(String title, String question)
	{
		// Returns null when the user cancels, which callers must handle.
		return JOptionPane.showInputDialog(null,
				question, title, JOptionPane.PLAIN_MESSAGE);
	}

	public static boolean confirm(String title, String message)
	{
		// Yes returns 0, the same value as OK_OPTION, so a Yes click gives true and No or closing
		// the dialog gives false.
		return JOptionPane.showConfirmDialog(null, message,
				title, JOptionPane.YES_NO_OPTION)
				== JOptionPane.OK_OPTION;
	}

}
