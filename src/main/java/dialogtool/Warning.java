/*
 * Shows a modal dialog with a one-line message and an Ok button that hides it, sized by pack to
 * fit the label.
 */
package dialogtool;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class Warning extends JDialog
{
	JLabel _text;

	JButton ok;
	
	public Warning (String label,JFrame frame)
	{
    super(frame, true);
		this.getContentPane().setLayout(new FlowLayout());
		_text=new JLabel(label);

		Action close=new AbstractAction("Ok")
						{
		  			public void actionPerformed(ActionEvent e)
		  			{
							// The dialog is hidden rather than disposed, so the same instance can
							// be shown again.
							Warning.this.setVisible(false);
		  			}
					};
    ok=new JButton(close);
		this.getContentPane().add(_text);
		this.getContentPane().add(ok);
		pack();
	}
	public void setVisible(boolean b)
	{
		super.setVisible(b);
	}
}
