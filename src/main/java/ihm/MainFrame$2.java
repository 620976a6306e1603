/*
 * Runs the save for MainFrame$1. It asks for a target, then writes the document as XML with its
 * tags and DTD name. Next to it, it writes a .Style file holding the selected style set as a
 * one-entry StyleCollection. Errors are logged and shown in a dialog, and the cursor returns to
 * default on every path.
 */
package ihm;

import java.awt.Cursor;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import logique.EnsembleStyle;
import logique.StyleCollection;

import tools.LogFile;

import xml.GenerateXML;

class MainFrame$2 extends Thread
{
	private final JFileChooser chooser;
	private final MainFrame$1 owner;

	MainFrame$2( final MainFrame$1 owner, final JFileChooser chooser)
	{
		super();
		this.owner=owner;
		this.chooser=chooser;
	}

	public void run()
	{
		if ((chooser.showSaveDialog(owner.frame))!=
			JFileChooser.APPROVE_OPTION)
		{
			owner.frame.setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
			return;
		}
		owner.frame.repaint();
		owner.frame._directorie = chooser.getCurrentDirectory();
		File fChoosen;
		File fChoosenStyle;
		// A name without .XML gets both extensions appended: 'report' gives 'report.XML' and
		// 'report.Style'. The check is case sensitive, so 'report.xml' becomes 'report.xml.XML'.
		if (!(chooser.getSelectedFile().getAbsolutePath().endsWith(".XML")))
                {
                        fChoosen = new File( chooser.getSelectedFile().getAbsolutePath()+".XML" );
                        fChoosenStyle = new File( chooser.getSelectedFile().getAbsolutePath()+".Style" );
                }
		else
                {
                        fChoosen= new File( chooser.getSelectedFile().getAbsolutePath());
                        // Removing four characters strips '.XML', so 'report.XML' gives
                        // 'report.Style'.
                        fChoosenStyle=new File( chooser.getSelectedFile().getAbsolutePath().substring(0,chooser.getSelectedFile().getAbsolutePath().length()-4)+".Style");
                }
		FileWriter t=null;
		try
		{
			// The XML is written first. If that fails, the style file is never opened.
			t=new FileWriter(fChoosen);
			PrintWriter pr = new PrintWriter( t, true );
			pr.print( GenerateXML.GenerateXML(
			owner.frame._text1 . getDocument( ),
			owner.frame._listetag, owner.frame._dtdfile,
			owner.frame._dtdtree ) );
			pr.close();
			t.close();
			// The variable t is reused so the finally block closes whichever writer is still open.
			t=new FileWriter(fChoosenStyle);
			pr = new PrintWriter( t, true );
			// Only the style set named by _select is saved.
			EnsembleStyle ensemble=owner.frame._listeBalise.getEnsembleStyle(owner.frame._select);
			StyleCollection collection=new StyleCollection();
			collection.addEnsembleStyle(ensemble);
			collection.WriteXML(pr);
			pr.close();
			t.close();
			// The title changes only after both files are written.
			owner.frame.setTitle( fChoosen.getName());
		}
		catch ( Exception ex )
		{
			LogFile.println(ex);
			JOptionPane.showMessageDialog(owner.frame,"Error during saving of the document\n");
		}
		finally{try{if (t!=null) t.close();}catch(Exception e2){};}
		owner.frame.setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
	}
}
