/*
 * Wraps an AWT colour so it can be written as a Color element holding a hex RGB value and read
 * back from that attribute.
 */
package logique;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

public class myColor implements XmlSerialisable
{
	Color _color;

	public myColor( Color c )
	{
		this._color = c;
	}

	public myColor()
	{
	}

	public String getXMLName( int type )
	{
		return "Color";

	}

	private static java.awt.Color htmlcolor2javacolor( String s )
	{
		// Drops the first character, the '#', and parses the rest as base-16 RGB; "#ff8000" gives
		// 0xff8000, and Color(int) makes it fully opaque.
		String strback = s.substring( 1 );
		return new Color( Integer.parseInt( strback, 16 ) );
	}

	public void WriteXML( PrintWriter out )
	{
		out.write( "<Color " );
		// Alpha is masked off, and toHexString does not pad, so pure blue is written as "#ff",
		// which still parses back to 0x0000ff.
		String col = new String( "#" + Integer.toHexString( ( this._color.getRGB() ) & 0x00ffffff ) );
		out.write( new String( "value=\"" + col + "\"/>\n" ) );
		out.flush();
	}

	public void lectXML( Attributes attributes, Vector construct )
	{
		LogFile.println( "ßßßßßßßßßßßßßßßßßßßßßattribut " + attributes.getLength() );
		LogFile.println( "ßßßßßßßßßßßßßßßßßßßßßconstruct " + construct.size() );
		this._color = htmlcolor2javacolor( attributes.getValue( "value" ) );
	}

	public void lectXML2( Attributes attributes, Vector construct )
	{
	}

}
