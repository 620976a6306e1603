package xml;

import java.io.File;
import java.io.IOException;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import logique.AttributDecl;
import logique.Balise;
import logique.ListeBalise;
import logique.ListeTag;
import logique.Tag;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an annotated document back: the text without markup, one Tag per element with its offsets
 * into that text, its line and its attribute values, one Balise per element name, and the DTD
 * file named by the DOCTYPE. The DTD itself is not loaded.
 */
public class DefaultHandlerLoadXml extends DefaultHandler implements LexicalHandler
{
	/**
	 * An element read, kept until the end of the document so that its balise knows every
	 * attribute name used with it before the Tag is built.
	 */
	private class ElementLu
	{
		Balise balise;
		int debut;
		int fin;
		int ligne;
		/**
		 * A copy, because the parser reuses its Attributes object.
		 */
		Attributes attributs;
	}

	private String _dtdfilename;
	private ListeBalise _listeBalise;
	private ListeTag _listeTag;
	private StringBuffer _document;
	/**
	 * Count of newlines in text content so far. Lines start at 0, and markup and comments add
	 * none.
	 */
	private int _ligne;
	private Vector _elements;
	private Stack _ouverts;

	public String getDtdFileName()
	{
		return _dtdfilename;
	}

	public ListeBalise getListeBalise()
	{
		return _listeBalise;
	}

	public ListeTag getListeTag()
	{
		return _listeTag;
	}

	public String getDocument()
	{
		return _document.toString();
	}

	public void lect( String path ) throws IOException, SAXException, ParserConfigurationException
	{
		// Every field is reset, so lect can run again on the same handler.
		_dtdfilename = null;
		_listeBalise = new ListeBalise();
		_listeTag = new ListeTag();
		_document = new StringBuffer();
		_ligne = 0;
		_elements = new Vector();
		_ouverts = new Stack();

		SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
		XMLReader reader = parser.getXMLReader();
		// With this feature off, the DTD named by the DOCTYPE is not read. A parser that does not
		// know the feature throws SAXNotRecognizedException here.
		reader.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
		// Needed for startDTD, which gives the DOCTYPE's system identifier.
		reader.setProperty( "http://xml.org/sax/properties/lexical-handler", this );
		parser.parse( new File( path ), this );
	}

	public void startElement( String uri, String localName, String qName, Attributes attributes )
	{
		// One balise per element name, shared by all its elements.
		Balise b = _listeBalise.getBaliseByName( qName );
		if ( b == null )
		{
			b = new Balise( qName, false );
			_listeBalise.add( b );
		}
		for ( int i = 0; i < attributes.getLength(); i++ )
		{
			// A name not yet declared is added once with fixed arguments, so by the end the balise
			// holds every attribute name used with it.
			if ( !declare( b, attributes.getQName( i ) ) )
			{
				b.Add( new AttributDecl( attributes.getQName( i ), 0, null, "", null ) );
			}
		}
		ElementLu e = new ElementLu();
		e.balise = b;
		// An offset into the text without markup. For example, <a>x<b>yz</b></a> gives the text
		// "xyz", with a at 0..3 and b at 1..3.
		e.debut = _document.length();
		e.ligne = _ligne;
		e.attributs = new AttributesImpl( attributes );
		_elements.add( e );
		// The stack pairs each end with its start, since elements end in reverse order of
		// starting.
		_ouverts.push( e );
	}

	private static boolean declare( Balise b, String name )
	{
		Vector v = b.getListeAttribut();
		for ( int i = 0; i < v.size(); i++ )
		{
			if ( ( (AttributDecl) v.get( i ) ).getName().equals( name ) )
			{
				return true;
			}
		}
		return false;
	}

	public void endElement( String uri, String localName, String qName )
	{
		( (ElementLu) _ouverts.pop() ).fin = _document.length();
	}

	public void characters( char[] ch, int start, int length )
	{
		// Every character passed here is kept, so offsets match getDocument.
		_document.append( ch, start, length );
		for ( int i = start; i < start + length; i++ )
		{
			if ( ch[ i ] == '\n' )
			{
				_ligne++;
			}
		}
	}

	/**
	 * Tags are listed in the order their elements start, so an enclosing tag comes before the
	 * tags inside it.
	 */
	public void endDocument()
	{
		for ( int i = 0; i < _elements.size(); i++ )
		{
			ElementLu e = (ElementLu) _elements.get( i );
			// Built only now, when each balise knows all its attribute names.
			Tag t = new Tag( e.balise, e.debut, e.fin, e.ligne );
			for ( int j = 0; j < e.attributs.getLength(); j++ )
			{
				t.setValue( e.attributs.getQName( j ), e.attributs.getValue( j ) );
			}
			_listeTag.add( t );
		}
	}

	public void startDTD( String name, String publicId, String systemId )
	{
		// The identifier as written, not resolved. Without a DOCTYPE this is never called, and the
		// name stays null.
		_dtdfilename = systemId;
	}

	public void endDTD()
	{
	}

	public void startEntity( String name )
	{
	}

	public void endEntity( String name )
	{
	}

	public void startCDATA()
	{
	}

	public void endCDATA()
	{
	}

	/**
	 * Comments add nothing to the text or the line count.
	 */
	public void comment( char[] ch, int start, int length )
	{
	}
}
