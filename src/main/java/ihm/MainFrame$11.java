package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;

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
		try
		{
			SimpleFilter m_txtFilter = new SimpleFilter("xmldoc",
				"XmlViewer SaveFile");
			JFileChooser m_chooser = new JFileChooser( );
			m_chooser.setCurrentDirectory(frame._directorie);
			m_chooser.addChoosableFileFilter(m_txtFilter);
			m_chooser.setFileFilter(m_txtFilter);
			frame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
			if ( m_chooser.showOpenDialog(frame)==
				JFileChooser.APPROVE_OPTION)
			{
				File fChoosen = m_chooser.getSelectedFile();
				frame._directorie = m_chooser.getCurrentDirectory();
				FileInputStream istream = new FileInputStream(
					fChoosen );
				ObjectInputStream in=new ObjectInputStream( istream );
				frame._dtdfile=in.readUTF();
				frame._listeBalise=new ListeBalise();
				frame._listeBalise = (ListeBalise) in.readObject();

				frame.initStyleButton();
				frame._listetag=(ListeTag) in.readObject();
				frame._text1.setDocument((String)in.readUTF());

				frame._styleEditBalise.UpDate(frame._listeBalise);
				frame._listetagihm.SetTag(frame._listetag,
					frame._text1.getDocument(),frame._dtdtree);
			}
			frame.setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
		}
		catch ( Exception ex )
		{
		    LogFile.println(ex);
		}
	}
}
