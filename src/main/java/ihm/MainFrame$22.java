/*
 * Load-style action. It prepares a chooser filtered to Style files in the frame's last directory,
 * shows the wait cursor, and queues MainFrame$23 to show the dialog and read the file.
 */
package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

class MainFrame$22 extends AbstractAction
{
	final MainFrame frame;

	MainFrame$22( MainFrame frame, String name, Icon icon )
	{
		super(name, icon);
		this.frame=frame;
	}

	public void actionPerformed( ActionEvent e )
	{
		SimpleFilter m_txtFilter = new SimpleFilter("Style",
			"Style");
		JFileChooser m_chooser = new JFileChooser( );
		m_chooser.setCurrentDirectory(frame._directorie);
		m_chooser.addChoosableFileFilter(m_txtFilter);
		m_chooser.setFileFilter(m_txtFilter);
		frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
		
		Thread runner=new MainFrame$23(this,m_chooser);
		// invokeLater calls the Thread's run() on the event thread once this handler returns. No
		// new thread is started.
		SwingUtilities.invokeLater(runner);
	}
}
