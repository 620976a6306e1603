/*
 * Opens an XML document together with its style file. DefaultHandlerLoadXml parses the chosen file
 * for the DTD name, balises, tags and text, and the styles come from a sibling file whose name
 * depends on the case of the extension. Styled balises are matched by name with the document's
 * tags, so each tag points at a styled balise and keeps its attributes. After that the text is
 * loaded and the tag view, style toolbar and buttons are rebuilt. The DTD, selection, balises,
 * tags and style sets are saved first and put back if any step throws.
 */
package ihm;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import logique.Balise;
import logique.EnsembleStyle;
import logique.ListeBalise;
import logique.ListeTag;
import logique.Style;
import logique.StyleCollection;
import logique.Tag;

import tools.LogFile;

import xml.DefaultHandlerLoadXml;
import xml.XmlNode;

class MainFrame$13 extends AbstractAction
{
	private final MainFrame frame;

	MainFrame$13( final MainFrame frame, String name, Icon icon )
	{
		super(name, icon);
		this.frame=frame;
	}

    public void actionPerformed( ActionEvent e )
	{
		/* the frame's state, put back when the document cannot be read */
		String olddtd=frame._dtdfile, oldselect=frame._select;
		ListeBalise oldbalises=frame._listeBalise;
		ListeTag oldtags=frame._listetag;
		Vector oldensemble=frame.saveEnsemble;
		try
		{
			SimpleFilter m_txtFilter = new SimpleFilter("XML",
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
				DefaultHandlerLoadXml _reader=new DefaultHandlerLoadXml();
				_reader.lect(fChoosen.getAbsolutePath());
				frame._dtdfile=_reader.getDtdFileName();

				frame._listeBalise=new ListeBalise();
				/* read the style file */
				String f=fChoosen.getAbsolutePath();
				// This drops the last four characters. For 'doc.XML' the base is 'doc', which
				// gives 'doc.Style'. For 'doc.xml' the result is 'docStyle.xml'.
				String filestyle=f.substring(0,f.length()-4);

				ListeBalise docbalises=_reader.getListeBalise();
				frame._listetag=_reader.getListeTag();
				// A name ending in neither .XML nor .xml reads no style file. The balise list and
				// the style sets stay empty, and _select keeps its previous value.
				frame.saveEnsemble=new Vector();
				if ( fChoosen.getName().endsWith(".XML"))
				{
					/* .XML document, styles in a .Style file */
					filestyle=filestyle.concat(".Style");
					File attachedstyle=new File(filestyle);
					StyleCollection collection = frame . Read_Style( 
									   attachedstyle );
					ListeBalise lstmp=new ListeBalise();
					// Only the first style set of the collection is used.
					EnsembleStyle ens=(EnsembleStyle) collection . get(0);
					for (int i=0; i < ens . getBaliseName() . size(); i++)
					{
						String tmp=(String) ens . getBaliseName() . get(i);
								
						// Each balise name in the set becomes a new Balise that carries the set's
						// style for that name, stored under the set's style name.
						Balise batmp=new Balise(tmp,false);
						Style st=ens . get(tmp);
						batmp . AddStyle(ens . getStyleName(),st);
						lstmp . add( batmp );
					}
					/* merge information */
					for (int i=0; i<docbalises.size(); i++)
					{
						Balise x=(Balise) docbalises.get(i);
						Balise styled=lstmp . getBaliseByName(x.getName());
						if ( styled!=null ) frame._listeBalise.add(styled);
					}
					frame._select=ens . getStyleName();
					frame.saveEnsemble . add( ens );
				}
				else
				{
					if ( fChoosen.getName().endsWith(".xml"))
					{
						/* .xml document, styles in a Style.xml file */
						filestyle=filestyle.concat("Style.xml");
						File attachedstyle=new File(filestyle);
						frame._listeBalise=frame . Read_xml( 
									attachedstyle );
						// The selected style is taken from the style set of the first balise read
						// from Style.xml.
						Balise tmp=(Balise) frame._listeBalise.get(0);
						frame._select=tmp.getEnsembleStyle().getStyleName();
					}
				}

				// The toolbar is rebuilt so it holds and selects the style named by _select.
				frame._toolbarstyle.reinit();
				frame._toolbarstyle.addStyle_Vect(frame._select);
				frame._toolbarstyle.UpDate();
				frame._toolbarstyle.setSelectedItem(frame._select);

				/* merge informations */
				/* clean the balise liste */
				for (int i=0; i<frame._listeBalise.size();i++)
				{
					Balise b1=(Balise) frame._listeBalise.get(i);
					b1.setListeAttribut(null);
				}
				
				for (int i=0;i<frame._listetag.size();i++)
				{
					Tag tag=frame._listetag.get(i);
					Balise b=frame._listeBalise.getBaliseByName(tag.getBalise().getName());
					if ( b==null )
					{
						/* a tag missing from the style list keeps the balise read from the document */
						LogFile.println("DTD is not on this file");
						b=tag.getBalise();
						frame._listeBalise.add(b);
					}
					b . setListeAttribut(tag.getBalise().getListeAttribut());
					// After this step every tag shares the balise object held in the frame's list,
					// so a style change on that balise reaches all tags of that name.
					tag . setBalise ( b );
				}

				// Balises that no tag used still have null attributes. They take the list from the
				// document's balise of the same name.
				for (int i=0; i<docbalises.size();i++)
				{
					Balise b1=(Balise) docbalises.get(i);
					Balise b=frame._listeBalise.getBaliseByName(b1.getName());
					if ( b . getListeAttribut()==null )
					{
						b . setListeAttribut(b1.getListeAttribut());
					}
				}

				/* the text is replaced under the tags it was shown with, the new ones come after */
				ListeTag newtags=frame._listetag;
				frame._listetag=oldtags;
				frame._text1.load( new StringReader( _reader.getDocument()));
				frame._listetag=newtags;
				// XmlNode rebuilds the tag list against the DTD tree, and its result replaces the
				// parsed list before the styles and the tag view are refreshed.
				XmlNode xmlnode=new XmlNode();

				xmlnode . Init( frame._listetag, frame._dtdtree );
				frame._listetag=xmlnode.toListeTag();
				frame._styleEditBalise.UpDate(frame._listeBalise);
				frame._text1.repaintTag( frame._listetag);
				frame._listetagihm.SetTag(frame._listetag,_reader.getDocument(),frame._dtdtree);
				frame . initStyleButton();
				frame._text1.initLoad();
				frame._text1.repaintTag( frame._listetag);
				frame.setTitle( fChoosen.getName());
			}
		}
		catch ( Exception ex )
		{
		    // A parse, file or cast error at any step lands here.
		    LogFile.println(ex);
		    frame._dtdfile=olddtd; frame._select=oldselect; frame._listeBalise=oldbalises;
		    frame._listetag=oldtags; frame.saveEnsemble=oldensemble;
		    JOptionPane.showMessageDialog(frame,"Error during reading of the document\n");
		}
		finally
		{
			// This also runs when the dialog was cancelled.
			frame.setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
		}
	}
}
