/*
 * Builds a menu with one item per Balise of a ListeBalise, in list order. Choosing an item calls
 * MainFrame.UpDateChild with that balise and its attributes, then logs the click.
 */
package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;

import logique.Balise;
import logique.ListeBalise;

import tools.LogFile;

public class ContextMenu extends JMenu
{

	public class BaliseAction extends AbstractAction
	{ 
		protected Balise _balise;
		protected MainFrame _master;

			public BaliseAction(Balise b,MainFrame master)
			{
				super(b.toString());
				_master=master;
				_balise=b;
			}
			
			public void actionPerformed(ActionEvent e)
			{
				_master.UpDateChild(_balise,_balise.getAttribut());
				LogFile.println(new StringBuffer().append(_balise).append("Clicked").toString());
			}
		}
		
		protected MainFrame _moteur;
		/**
		 * Gives each item its own action bound to one balise, labelled by that balise's text.
		 */
		protected Action OnClickMenu(Balise b)
		{
			return new BaliseAction(b,_moteur);
		}
		
	public ContextMenu(MainFrame moteur,ListeBalise l)
	{
	 	super("Choix de La Balise");
		_moteur=moteur;
		int taille=l.size();
		for(int i=0;i<taille;i++)
		{
			this.add(OnClickMenu((Balise)l.get(i)));
		}
	}

}
