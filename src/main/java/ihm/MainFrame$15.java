/*
 * Open-text action. It prepares a chooser for .txt files in the frame's last directory, shows the
 * wait cursor, and passes the chooser to MainFrame$16, which shows the dialog and loads the file.
 */
package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;

class MainFrame$15 extends AbstractAction
{
	final MainFrame frame;

	MainFrame$15( MainFrame frame, String name, Icon icon )
	{
		super(name, icon);
		this.frame=frame;
	}

	public void actionPerformed( ActionEvent e )
	{
		SimpleFilter m_txtFilter = new SimpleFilter("txt",
				"Text Document");
		JFileChooser m_chooser = new JFileChooser( );
		m_chooser.setCurrentDirectory(frame._directorie);
		m_chooser.addChoosableFileFilter(m_txtFilter);
		m_chooser.setFileFilter(m_txtFilter);
		frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
		
		Thread runner=new MainFrame$16( this, m_chooser);
		// Because run() is called directly, the dialog and the loading happen on this thread, and
		// MainFrame$16 resets the cursor before this returns.
		runner.run();
	}
}
