/*
 * Contract for objects that write themselves as XML and rebuild their state from SAX attributes
 * plus a vector of child objects.
 */
package logique;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

public interface XmlSerialisable
{
	public String getXMLName( int type );

	public void WriteXML( PrintWriter out );

	public void lectXML( Attributes a, Vector construct );

	public void lectXML2( Attributes a, Vector construct );

}
