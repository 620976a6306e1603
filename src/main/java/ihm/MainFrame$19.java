/*
 * Action tied to one style name fixed at construction. Triggering it activates that style in the
 * frame.
 */
package ihm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class MainFrame$19 extends AbstractAction
{
	/**
	 * Each action instance keeps the style name it activates.
	 */
	final private String style;
	private final MainFrame frame;

	MainFrame$19( final MainFrame frame, String name, Icon icon, String style)
	{
		super(name, icon);
		this.frame=frame;
		this.style=style;
	}

	public void actionPerformed( ActionEvent e )
	{
		frame.ActiveStyle(style);
	}
}
