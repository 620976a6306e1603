package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import splash.SplashScreen;

class MainFrame$12 extends AbstractAction
{
	private final MainFrame frame;

	MainFrame$12( final MainFrame frame, String name, Icon icon )
	{
		super(name, icon);
		this.frame=frame;
	}
	
	
	/* in the case that the associated action is called, this method is called too */
	public void actionPerformed( ActionEvent e )
	{
		// A new SplashScreen is built each time the action fires, with false passed to its
		// constructor.
		new SplashScreen(false);
	}
}
