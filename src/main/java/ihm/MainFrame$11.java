/*
 * Opens a document stored as serialized objects. Once the user picks a file, it reads the DTD file
 * name, the balise list, the tag list and the text, installs them in the frame, and refreshes the
 * editor, the style panel and the tag view. Any failure is logged and reported in a dialog. The
 * stream is closed and the cursor reset whether or not the read worked.
 */
package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import logique.ListeBalise;
import logique.ListeTag;

import tools.LogFile;

class MainFrame$11 extends AbstractAction
{
	private final MainFrame frame;

	MainFrame$11( final MainFrame frame, String name, Icon icon )
	{
		super(name, icon);
		this.frame=frame;
	}

    public void actionPerformed( ActionEvent e )
	{
		FileInputStream istream = null;
		try
		{
			SimpleFilter m_txtFilter = new SimpleFilter("xmldoc",
				"XmlViewer SaveFile");
			JFileChooser m_chooser = new JFileChooser( );
			m_chooser.setCurrentDirectory(frame._directorie);
			m_chooser.addChoosableFileFilter(m_txtFilter);
			m_chooser.setFileFilter(m_txtFilter);
			frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
			// If the dialog is cancelled, the body is skipped and the finally block still restores
			// the default cursor.
			if ( m_chooser.showOpenDialog(frame)==
				JFileChooser.APPROVE_OPTION)
			{
				File fChoosen = m_chooser.getSelectedFile();
				// The directory is stored so the next chooser opens where this one ended.
				frame._directorie = m_chooser.getCurrentDirectory();
				istream = new FileInputStream(
					fChoosen );
				// The four reads follow the file's fixed layout: one UTF string, then three
				// objects. A file with another layout fails with a stream or cast exception, which
				// the catch below handles.
				ObjectInputStream in=new ObjectInputStream( istream );
				/* the whole file is read before the frame's state is replaced */
				String dtdfile=in.readUTF();
				ListeBalise listeBalise = (ListeBalise) in.readObject();
				ListeTag listetag=(ListeTag) in.readObject();
				String document=(String)in.readObject();
				frame._dtdfile=dtdfile;
				frame._listeBalise=new ListeBalise();
				frame._listeBalise = listeBalise;

				frame.initStyleButton();
				/* the text is replaced under the tags it was shown with, the new ones come after */
				frame._text1.setDocument(document);
				frame._listetag=listetag;
				frame._text1.setListeTag(frame._listetag);
				frame._text1.repaintTag(frame._listetag);

				frame._styleEditBalise.UpDate(frame._listeBalise);
				// The tag view receives the text as the editor holds it after setDocument, not the
				// raw string that was read.
				frame._listetagihm.SetTag(frame._listetag,
					frame._text1.getDocument(),frame._dtdtree);
			}
		}
		catch ( Exception ex )
		{
		    LogFile.println(ex);
		    JOptionPane.showMessageDialog(frame,"Error during reading of the document\n");
		}
		finally
		{
			// Errors on close are ignored so they cannot hide an earlier failure or prevent the
			// cursor reset.
			try{if (istream!=null) istream.close();}catch(Exception e2){};
			frame.setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
		}
	}
}
