/*
 * Builds a modal dialog that asks for a single name, with the caller's label shown next to a text
 * field. OK and CANCEL send the action commands "OK_newstyle" and "CANCEL_newstyle" to the
 * MainFrame listener and do not close the dialog themselves. The listener reads the typed text
 * through getValue and must hide the dialog. The field is never cleared, so a reused instance
 * shows the last value typed.
 */
package dialogtool;

import ihm.MainFrame;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class WhichName extends JDialog
{
	JLabel _text;
	JTextField _entree;
	JButton ok;
	JButton cancel;

	public WhichName (String label,JFrame frame,MainFrame master)
	{
    super(frame, true);
		// The layout has two rows, the prompt with the field above and the buttons below.
		this.getContentPane().setLayout(new GridLayout(2,1));
		_text=new JLabel(label);
		_entree=new JTextField(10);
		JPanel enter=new JPanel(new FlowLayout());
		enter.add(_text);
		enter.add(_entree);

		cancel = new JButton("CANCEL");
		cancel.setActionCommand("CANCEL_newstyle");
		cancel.addActionListener(master);
		
		ok = new JButton("OK");
		ok.setActionCommand("OK_newstyle");
		ok.addActionListener(master);
		
		JPanel enter1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		enter1.add(ok);
		enter1.add(cancel);
		this.getContentPane().add(enter);
		this.getContentPane().add(enter1);
		pack();
	}
	public String getValue()
	{
		return _entree.getText();
	}
}
