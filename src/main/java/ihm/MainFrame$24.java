/*
 * Export-style action. It asks for a file name and writes the selected style set, wrapped in a
 * one-entry StyleCollection, to that file as XML. Cancelling restores the cursor and returns. A
 * write error prints a stack trace and shows a dialog.
 */
package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import logique.EnsembleStyle;
import logique.StyleCollection;

class MainFrame$24 extends AbstractAction
{
	private final MainFrame frame;

	MainFrame$24( final MainFrame frame, String name, Icon icon )
	{
		super(name, icon);
		this.frame=frame;
	}

	public void actionPerformed( ActionEvent e )
	{
		// No filter is installed, so the chooser lists all files.
		JFileChooser m_chooser = new JFileChooser( );
		m_chooser . setCurrentDirectory( frame._directorie );
		frame.setCursor(Cursor . getPredefinedCursor( Cursor . WAIT_CURSOR ));
		if ((m_chooser . showSaveDialog( frame ) ) !=
			JFileChooser . APPROVE_OPTION )
		{
			frame.setCursor(Cursor . getPredefinedCursor( Cursor . DEFAULT_CURSOR ));
			return;
		}
		File fChoosen;
		// A name without .Style gets it appended: 'dark' is saved as 'dark.Style', while
		// 'dark.Style' is kept as is.
		if (!(m_chooser.getSelectedFile().getAbsolutePath().endsWith(".Style")))
                {
                        fChoosen = new File( m_chooser.getSelectedFile().getAbsolutePath()+".Style");
                }
		else
		{
			fChoosen = new File(m_chooser.getSelectedFile().getAbsolutePath());
		}

		try
		{
			// The set is looked up before the writer opens, so a failing lookup creates no file.
			EnsembleStyle ensemble=frame._listeBalise.getEnsembleStyle(frame._select);
			StyleCollection collection=new StyleCollection();
			collection.addEnsembleStyle(ensemble);
			FileWriter t=new FileWriter(fChoosen);
			PrintWriter pr = new PrintWriter( t, true );
			collection.WriteXML(pr);
			pr.close();
			t.close();
		}
		catch ( Exception ex )
		{
			ex . printStackTrace();
			JOptionPane.showMessageDialog(frame,"Error during writing of the style file\n");
		}
		// The cursor is reset after both success and error.
		frame.setCursor(Cursor . getPredefinedCursor( Cursor . DEFAULT_CURSOR ));
	}
}
