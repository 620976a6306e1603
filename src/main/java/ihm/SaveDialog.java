package ihm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import logique.Balise;
import logique.EnsembleStyle;
import logique.GraphicStyle;
import logique.ListeBalise;
import logique.Style;

/**
 * Modal dialog with one check box per balise of a list, all ticked at first; the user keeps the
 * balises to save.
 */
public class SaveDialog extends JDialog
{
	protected ListeBalise _liste;
	/**
	 * Box i stands for the balise at index i of _liste, which getListeBalise relies on.
	 */
	protected JCheckBox[] _choix;
	protected boolean _ok;

	public SaveDialog(ListeBalise liste)
	{
		this(liste,"Save balises");
	}

	protected SaveDialog(ListeBalise liste,String title)
	{
		setTitle(title);
		// Modal, so the setVisible(true) in display blocks until OK, Cancel or the window frame
		// hides the dialog.
		setModal(true);
		_liste=liste;
		JPanel p=new JPanel(new GridLayout(0,1));
		_choix=new JCheckBox[liste.size()];
		for (int i=0;i<_choix.length;i++)
		{
			// Ticked at first, so OK without changes keeps every balise.
			_choix[i]=new JCheckBox(((Balise)liste.get(i)).getName(),true);
			p.add(_choix[i]);
		}
		JScrollPane scroll=new JScrollPane(p);
		scroll.setPreferredSize(new Dimension(250,300));
		getContentPane().add(scroll,BorderLayout.CENTER);

		JButton ok=new JButton(new AbstractAction("OK")
		{
			public void actionPerformed(ActionEvent e)
			{
				_ok=true;
				// Hiding the dialog ends the blocking setVisible call in display.
				SaveDialog.this.setVisible(false);
			}
		});
		JButton cancel=new JButton(new AbstractAction("Cancel")
		{
			public void actionPerformed(ActionEvent e)
			{
				_ok=false;
				SaveDialog.this.setVisible(false);
			}
		});
		JPanel buttons=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(buttons,BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Shows the dialog centred on owner and waits until it is closed.
	 * @return true if it was closed with OK
	 */
	public boolean display(Frame owner)
	{
		// Reset first, so closing by the window frame counts as cancel.
		_ok=false;
		setLocationRelativeTo(owner);
		setVisible(true);
		return _ok;
	}

	/**
	 * The ticked balises themselves, not copies, in their list order.
	 */
	public ListeBalise getListeBalise()
	{
		ListeBalise result=new ListeBalise();
		for (int i=0;i<_choix.length;i++)
			if (_choix[i].isSelected())
				result.add(_liste.get(i));
		return result;
	}

	/**
	 * Copies the current style of each balise of liste into an EnsembleStyle named "default",
	 * keyed by balise name; later edits of the balises do not change the copy.
	 * @param liste a Vector of Balise, such as a ListeBalise
	 */
	public static EnsembleStyle getSaveEnsembleStyle(Vector liste)
	{
		EnsembleStyle ensemble=new EnsembleStyle();
		for (int i=0;i<liste.size();i++)
		{
			Balise b=(Balise)liste.get(i);
			Style st=new Style();
			st.setGraphicStyle(new GraphicStyle(b.getAttribut()));
			st.setSemantiqueStyle(b.getRule());
			// The clone is stored, not st itself.
			ensemble.AddStyle(b.getName(),(Style)st.clone());
		}
		return ensemble;
	}
}
