package ihm;

import java.awt.Cursor;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.JFileChooser;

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
		if (!(chooser.getSelectedFile().getAbsolutePath().endsWith(".XML")))
                {
                        fChoosen = new File( chooser.getSelectedFile().getAbsolutePath()+".XML" );
                        fChoosenStyle = new File( chooser.getSelectedFile().getAbsolutePath()+".Style" );
                }
		else
                {
                        fChoosen= new File( chooser.getSelectedFile().getAbsolutePath());
                        fChoosenStyle=new File( chooser.getSelectedFile().getAbsolutePath().substring(0,chooser.getSelectedFile().getAbsolutePath().length()-4)+".Style");
                }
		try
		{
			FileWriter t=new FileWriter(fChoosen);
			PrintWriter pr = new PrintWriter( t, true );
			pr.print( GenerateXML.GenerateXML(
			owner.frame._text1 . getDocument( ),
			owner.frame._listetag, owner.frame._dtdfile,
			owner.frame._dtdtree ) );
			pr.close();
			t.close();
			t=new FileWriter(fChoosenStyle);
			pr = new PrintWriter( t, true );
			EnsembleStyle ensemble=owner.frame._listeBalise.getEnsembleStyle(owner.frame._select);
			StyleCollection collection=new StyleCollection();
			collection.addEnsembleStyle(ensemble);
			collection.WriteXML(pr);
			pr.close();
			t.close();
		}
		catch ( Exception ex )
		{
			LogFile.println(ex);
		}
		owner.frame.setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
		owner.frame.setTitle( fChoosen.getName());
	}
}
