package style;

import ihm.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import logique.EnsembleStyle;
import logique.ListeBalise;
import logique.Style;

import myEvent.BaliseChoiceEvent;
import myEvent.BaliseChoiceListener;
import myEvent.FontPanelEvent;
import myEvent.FontPanelListener;
import myEvent.SemantiquePanelEvent;
import myEvent.SemantiquePanelListener;

import tools.LogFile;

/**
 * Modal dialog pairing the tag list with the style panel; edits go straight into the current style
 * set.
 */
public class EditStyleDialog extends JDialog implements BaliseChoiceListener, FontPanelListener, SemantiquePanelListener, ActionListener

{
	protected StylePanel _stylepanel;
	protected ChoiceBalisePanel _baliseChoice;
	protected JPanel _split;
	protected JScrollPane _scroll;
	protected EnsembleStyle _ensemble_style;
	protected EnsembleStyle _ancien_style;

	protected String select;

	protected MainFrame _master;

	protected boolean _CANCEL=false;

	/**
	 * SAVE: the default style is edited; UPDATE: any other style is.
	 */
	public static final int SAVE=0;
	public static final int UPDATE=1;

	protected int _mode=UPDATE;

	protected ListeBalise _listeBalise;

	protected boolean _save=false;


	public EditStyleDialog(MainFrame frame)
	{
		super(frame,"Edition des style", true);
		this.getContentPane().setLayout( new BorderLayout() );

		_master = frame;

		_baliseChoice  = new ChoiceBalisePanel();
		try
		{
			// Cannot throw here since the panel is new, but the exception is declared.
			_baliseChoice.addBaliseChoiceListener(this);
		}
		catch(Exception e)
		{
			LogFile.println( "][[[[[[[[[[[[[[[[[[###"+e) ;
		}

		_stylepanel    = new StylePanel(this);

		_split = new JPanel();
		_split.add(_baliseChoice);
		_split.add(_stylepanel);

		_stylepanel.addFontPanelListener(this);
		_stylepanel.addSemantiquePanelListener(this);

		getContentPane().add(_split, BorderLayout.NORTH);
		this.pack();
		this.setResizable(false);

	}

	public EditStyleDialog(MainFrame frame, int mode)
	{
		this(frame);
		_mode=mode;
	}


		/**
		 * Every action received is treated as a cancel: it restores the saved style set and hides
		 * the dialog.
		 */
		public void actionPerformed(ActionEvent e)
		{

				LogFile.println("###########Button CANCEL");
				_CANCEL=true;
				LogFile.println("on met l'ancien style");
				_ensemble_style=_ancien_style;
				this.setVisible(false);

		}



	/**
	 * Ignored until a style set is given; remembers the chosen tag so later font and semantic
	 * edits apply to it.
	 */
	public void BaliseChoiceChanged(BaliseChoiceEvent evt)
	{
	    if (_ensemble_style != null)
	    {
	       	Style style = _ensemble_style.get(evt.getAttribute());

	       	select = new String(evt.getAttribute());
	    	 _stylepanel.set(evt.getAttribute(),style);
	    	 style.getSemantiqueStyle();

	    }
	}

	/**
	 * Edits made before any tag is chosen are dropped.
	 */
	public void FontChanged(FontPanelEvent evt)
	{
	    if (select != null)
	    {
			_ensemble_style.update(select,evt.getAttribute());
	    }

	}
	public void SemantiqueChanged(SemantiquePanelEvent evt)
	{
	    if (select != null)
	    {
			_ensemble_style.update(select,evt.getAttribute());
	    }

	}

	/**
	 * Keeps the set as current style and a copy of it as saved style, and fills the tag list from
	 * it.
	 */
	public void setEnsembleStyle(EnsembleStyle en)
	{
		_ensemble_style=en;
		// The saved style is a copy, so the edits made on en do not reach it.
		_ancien_style=(EnsembleStyle)en.clone();
		_baliseChoice.setData(en);
	}

	public void setListeBalise(ListeBalise liste)
	{
		_listeBalise=liste;
	}

	/**
	 * Lists every balise of the balise list, before a style set is given.
	 */
	public void addStyle()
	{
		_baliseChoice.setData(_listeBalise.getEnsembleStyle("default"));
	}

	/**
	 * Sets the save flag. setEnsembleStyle keeps a copy of each style set, which Cancel puts back,
	 * with or without it.
	 */
	public void setSave()
	{
		_save=true;
	}

	/**
	 * Names the edited style in the title.
	 */
	public void setSelect(String styleName)
	{
		setTitle((_mode==SAVE ? "Edition du style par defaut " : "Edition du style ")+styleName);
	}

	public boolean getCancel()
	{
		return _CANCEL;
	}

	public void setCancel(boolean b)
	{
		_CANCEL=b;
	}

	public EnsembleStyle getAncienStyle(){ return _ancien_style;}


	public static void main( String[] arg)
{
      }


}
