/*
 * Save action. It builds a chooser filtered to XML save files that opens in the frame's last
 * directory, switches to the wait cursor, and hands the chooser to MainFrame$2, which asks for the
 * target and writes the files.
 */
package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;

class MainFrame$1 extends AbstractAction
{
	final MainFrame frame;

	MainFrame$1( MainFrame frame, String name, Icon icon )
	{
		super(name, icon);
		this.frame=frame;
	}

	public void actionPerformed( ActionEvent e )
	{
		SimpleFilter m_txtFilter = new SimpleFilter("XML",
			"XmlViewer SaveFile");
		JFileChooser m_chooser = new JFileChooser( );
		m_chooser.setCurrentDirectory(frame._directorie);
		m_chooser.addChoosableFileFilter(m_txtFilter);
		m_chooser.setFileFilter(m_txtFilter);
		frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

		Thread runner=new MainFrame$2( this, m_chooser);
		// run() is called directly rather than start(), so the save dialog and the writing happen
		// on the current thread before this method returns.
		runner.run();
	}
}
