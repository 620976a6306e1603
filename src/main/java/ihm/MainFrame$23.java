/*
 * Shows the style-file dialog for MainFrame$22 and adds the style set read from the chosen file to
 * the frame. The file name's ending chooses the reader type and which serialisable prototypes are
 * registered. An .xmlStyle file is read as one EnsembleStyle, while .xml, .Style or any other name
 * is read as a StyleCollection whose first set is added. Errors are only logged, and the cursor is
 * reset whether or not a file was approved.
 */
package ihm;

import java.awt.Cursor;
import java.io.File;
import java.io.FileReader;

import javax.swing.JFileChooser;

import logique.CoupleHash;
import logique.EnsembleStyle;
import logique.GraphicStyle;
import logique.SemantiqueRule;
import logique.Style;
import logique.StyleCollection;

import tools.LogFile;

import xml.GeneralReader;

class MainFrame$23 extends Thread
{
	private final JFileChooser chooser;
	private final MainFrame$22 owner;

	MainFrame$23( final MainFrame$22 owner, final JFileChooser chooser)
	{
		super();
		this.owner=owner;
		this.chooser=chooser;
	}

	public void run()
	{
		if( chooser.showOpenDialog(owner.frame)
			== JFileChooser.APPROVE_OPTION)
		{
			owner.frame.repaint();
			owner.frame._directorie = chooser.getCurrentDirectory();
			File fChoosen = chooser.getSelectedFile();
			try
			{
				GeneralReader reader=new GeneralReader();
				// The endings are compared case sensitively, so a name like 'a.XML' matches none
				// and gets no setType call.
				if (chooser.getName(fChoosen).endsWith(".xml"))
				{
					reader.setType(0);
				} else 	if (chooser.getName(fChoosen).endsWith(".xmlStyle"))
				{
					reader.setType(1);
					// The prototypes are registered before lect, and the result is cast to a
					// single EnsembleStyle.
					reader.AddSerialisable(new EnsembleStyle());
					reader.AddSerialisable(new CoupleHash());
					reader.AddSerialisable(new GraphicStyle());
					reader.AddSerialisable(new Style());
					reader.AddSerialisable(new SemantiqueRule());
					FileReader input=new FileReader(fChoosen);
					// The file reader is closed even when parsing throws.
					try{reader.lect(input);}finally{input.close();}
					EnsembleStyle ensemble=(EnsembleStyle) reader.getResultat();
					owner.frame.AddStyle(ensemble);
				} else if (chooser.getName(fChoosen).endsWith(".Style"))
				{
					reader.setType(2);
				}
				/* an .xmlStyle file holds one style, read above; the others hold a collection */
				if (!chooser.getName(fChoosen).endsWith(".xmlStyle"))
				{
					// StyleCollection is registered along with the single-style classes, and only
					// the collection's first set is added.
					reader.AddSerialisable(new StyleCollection());
					reader.AddSerialisable(new EnsembleStyle());
					reader.AddSerialisable(new CoupleHash());
					reader.AddSerialisable(new GraphicStyle());
					reader.AddSerialisable(new Style());
					reader.AddSerialisable(new SemantiqueRule());
					FileReader input=new FileReader(fChoosen);
					try{reader.lect(input);}finally{input.close();}
					StyleCollection collection=(StyleCollection)reader.getResultat();
					owner.frame.AddStyle((EnsembleStyle) collection.get(0));
				}
			}
			catch ( Exception ex )
			{
				// Failures are logged only and no dialog is shown.
				LogFile.println(ex);
			}
		}
		owner.frame.setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));

	}
}
