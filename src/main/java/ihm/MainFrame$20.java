/*
 * New-style action. It opens a WhichName dialog titled for the new style's name, passing the frame
 * as both of its other arguments, and keeps the dialog in frame.name.
 */
package ihm;

import dialogtool.WhichName;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class MainFrame$20 extends AbstractAction
{
	private final MainFrame frame;

	MainFrame$20( final MainFrame frame, String name, Icon icon )
	{
		super(name, icon);
		this.frame=frame;
	}

	public void actionPerformed( ActionEvent e )
	{
		frame.name=new WhichName("Name of the New Style",
								 frame,
								 frame);
		frame.name.setVisible(true);
	}
}
