package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import tools.LogFile;

class MainFrame$14 extends AbstractAction
{
	private final MainFrame frame;

	MainFrame$14( final MainFrame frame, String name, Icon icon )
	{
		super(name, icon);
		this.frame=frame;
	}
	
	
	/* in the case that the associated action is called, this method is called too */
	public void actionPerformed( ActionEvent e )
	{
		try
		{
			// Preferences are loaded into the dialog before each showing, and a failure is only
			// logged, so the dialog may stay hidden.
			frame._tabbedPref.init(frame._pref);
			frame._tabbedPref.setVisible(true);
		}
		catch (Exception ex)
		{
		    LogFile.println(ex);
		}
	}
}
