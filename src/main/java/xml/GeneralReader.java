package xml;

import java.io.IOException;
import java.io.Reader;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import logique.XmlSerialisable;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Rebuilds objects from an XML file written by the WriteXML methods. An element whose name is the
 * getXMLName(type) of a registered object becomes a new instance of that object's class; when the
 * element ends, lectXML (lectXML2 for type 2) gets its attributes and the objects built from its
 * children, the last child at index 0. Elements matching no registered object are skipped along
 * with what they contain.
 */
public class GeneralReader extends DefaultHandler
{
	/**
	 * One open element: the object being built (null when the name is not registered), its
	 * attributes, and the objects already built from its children.
	 */
	private class ElementOuvert
	{
		XmlSerialisable objet;
		Attributes attributs;
		/**
		 * The objects built from the children, the last one finished at index 0.
		 */
		Vector construct = new Vector();
	}

	private Vector _serialisables = new Vector();
	/**
	 * Type 0 unless setType is called. Like the registered objects, it is kept across lect calls.
	 */
	private int _type = 0;
	private Stack _pile = new Stack();
	private XmlSerialisable _resultat;

	public void AddSerialisable( XmlSerialisable s )
	{
		_serialisables.add( s );
	}

	/**
	 * The type is passed to getXMLName when names are matched, and type 2 selects lectXML2.
	 */
	public void setType( int type )
	{
		_type = type;
	}

	/**
	 * The object built for the root element, or null when the root matched no registered object.
	 */
	public XmlSerialisable getResultat()
	{
		return _resultat;
	}

	public void lect( Reader in ) throws IOException, SAXException, ParserConfigurationException
	{
		// Only the parse state is reset.
		_pile = new Stack();
		_resultat = null;
		// The factory's default parser is not namespace-aware, so names are matched on qName.
		SAXParserFactory.newInstance().newSAXParser().parse( new InputSource( in ), this );
	}

	private XmlSerialisable cherche( String name )
	{
		for ( int i = 0; i < _serialisables.size(); i++ )
		{
			XmlSerialisable s = (XmlSerialisable) _serialisables.get( i );
			// The first registered object with a matching name wins.
			if ( s.getXMLName( _type ).equals( name ) )
			{
				return s;
			}
		}
		return null;
	}

	public void startElement( String uri, String localName, String qName, Attributes attributes )
		throws SAXException
	{
		ElementOuvert e = new ElementOuvert();
		XmlSerialisable modele = cherche( qName );
		if ( modele != null )
		{
			try
			{
				// Each registered class needs a no-argument constructor the reader can reach. Any
				// failure becomes a SAXException and stops the parse.
				e.objet = (XmlSerialisable) modele.getClass().getDeclaredConstructor().newInstance();
			}
			catch ( Exception ex )
			{
				throw new SAXException( ex );
			}
		}
		// The parser reuses its Attributes object, and lectXML runs only at the end of the element.
		e.attributs = new AttributesImpl( attributes );
		// Unregistered elements are pushed too, so each end pops its own start.
		_pile.push( e );
	}

	public void endElement( String uri, String localName, String qName )
	{
		ElementOuvert e = (ElementOuvert) _pile.pop();
		// Objects built under an unregistered element are dropped with it.
		if ( e.objet == null )
		{
			return;
		}
		if ( _type == 2 )
		{
			e.objet.lectXML2( e.attributs, e.construct );
		}
		else
		{
			e.objet.lectXML( e.attributs, e.construct );
		}
		// The stack is empty only when the root ends. Otherwise the object goes to index 0 of its
		// parent, so <a><b/><c/></a> gives a the children [c, b].
		if ( _pile.isEmpty() )
		{
			_resultat = e.objet;
		}
		else
		{
			( (ElementOuvert) _pile.peek() ).construct.insertElementAt( e.objet, 0 );
		}
	}
}
