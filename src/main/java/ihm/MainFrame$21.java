/*
 * Copy-style action. It builds a CopyStyle dialog from the frame, given twice, and the toolbar's
 * list of styles, then stores it in frame.Copy and shows it.
 */
package ihm;

import dialogtool.CopyStyle;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class MainFrame$21 extends AbstractAction
{
	private final MainFrame frame;

	MainFrame$21( final MainFrame frame, String name, Icon icon )
	{
		super(name, icon);
		this.frame=frame;
	}

	public void actionPerformed( ActionEvent e )
	{
		frame.Copy=new CopyStyle(frame,
									 frame,
									 frame._toolbarstyle.getStyle_Vect());
		frame.Copy.setVisible(true);
		
	}
}
