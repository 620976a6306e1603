/*
 * Reads and writes a toolbar layout, an array of Tooletat, as XML. WriteXML wraps each entry in a
 * myToolbar, which writes its own Tool element inside a Toolbar element. lectXML expects construct
 * to hold one myToolbar per child element, already filled, and copies their states out in the same
 * order.
 */
package logique;

import ihm.Tooletat;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

public class Toolbar implements XmlSerialisable
{

	Tooletat[] _tabetat;

	public Tooletat[] getToolbar()
	{
		return this._tabetat;
	}

	public Toolbar( Tooletat[] t )
	{
		this._tabetat = t;
	}

	public Toolbar()
	{
	}

	public String getXMLName( int type )
	{
		return "Toolbar";
	}

	public void WriteXML( PrintWriter out )
	{
		out.write( "<Toolbar>\n" );
		myToolbar t;
		for( int i = 0; i < this._tabetat.length; i++ )
		{
			t = new myToolbar( this._tabetat[ i ] );
			t.WriteXML( out );
		}
		out.write( "</Toolbar>\n" );

	}

	public void lectXML( Attributes attributes, Vector construct )
	{
		LogFile.println( "ßßßßßßßßßßßßßßßßßßßßßattribut " + attributes.getLength() );
		LogFile.println( "ßßßßßßßßßßßßßßßßßßßßßconstruct " + construct.size() );
		// The array is sized from construct; an entry that is not a myToolbar fails the cast with
		// ClassCastException.
		this._tabetat = new Tooletat[ construct.size() ];
		for( int i = 0; i < construct.size(); i++ )
		{
			LogFile.println( "construct " + i + construct.get( i ).getClass().getName() );
			this._tabetat[ i ] = ( ( myToolbar ) construct.get( i ) ).getTooletat();
		}
	}

	public void lectXML2( Attributes attributes, Vector construct )
	{
	}

}
