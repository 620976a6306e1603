/*
 * Builds a modal dialog that asks for the name of a new style and for an existing style, chosen
 * from a combo box filled from the given Vector. OK and CANCEL do not close the dialog themselves;
 * they send the action commands "OK_copystyle" and "CANCEL_copystyle" to the MainFrame listener.
 * That listener must then read getValue and getSelectedItem and hide the dialog.
 */
package dialogtool;

import ihm.MainFrame;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CopyStyle extends JDialog
{
	JLabel _text;
	JTextField _entree;
	JButton ok;
	JButton cancel;

	JComboBox Combostyle;
	
	public CopyStyle (JFrame frame,MainFrame master,Vector Style_Vect)
	{
    	        super(frame, true);
		// The layout has three equal rows: the name field, the style choice and the buttons.
		this.getContentPane().setLayout(new GridLayout(3,1));
		_text=new JLabel("Name of the New Style ");
		_entree=new JTextField(10);
		JPanel enter=new JPanel(new FlowLayout(FlowLayout.TRAILING));
		enter.add(_text);
		enter.add(_entree);
	
		Combostyle=new JComboBox (Style_Vect);
		JLabel choix=new JLabel("Style to copy ");
		JPanel enter2=new JPanel(new FlowLayout(FlowLayout.TRAILING));
		enter2.add(choix);
		// A fixed preferred size keeps the combo the same width whatever the style names are.
		Combostyle.setPreferredSize(new Dimension(115,21));
		
		enter2.add(Combostyle);
		cancel = new JButton("CANCEL");
		cancel.setActionCommand("CANCEL_copystyle");
		cancel.addActionListener(master);
		
		ok = new JButton("OK");
		ok.setActionCommand("OK_copystyle");
		ok.addActionListener(master);
		JPanel enter3 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		enter3.add(ok);
		enter3.add(cancel);
		this.getContentPane().add(enter);
		this.getContentPane().add(enter2);
		this.getContentPane().add(enter3);
		pack();
	}
	public String getValue()
	{
		return _entree.getText();
	}
	public String getSelectedItem()
	{
		// The cast fails with ClassCastException if the Vector held anything other than Strings,
		// and the method returns null when nothing is selected.
		return (String)Combostyle.getSelectedItem();
	}
}
