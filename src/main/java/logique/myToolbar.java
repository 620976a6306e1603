/*
 * Wraps one Tooletat so it can be written as a Tool element with nom, visible, groupe and position
 * attributes and rebuilt from them; Toolbar uses it for each entry in both directions.
 */
package logique;

import ihm.Tooletat;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.LogFile;

public class myToolbar implements XmlSerialisable
{
	Tooletat _etat;
	int cpt = 0;

	public myToolbar( Tooletat etat )
	{
		this._etat = etat;
	}

	public myToolbar()
	{
	}

	public String getXMLName( int type )
	{
		return "Tool";

	}

	public Tooletat getTooletat()
	{
		return this._etat;
	}

	public void WriteXML( PrintWriter out )

	{
		out.write( "<Tool " );
		String nom = new String( "nom=\"" + this._etat.getNom() + "\" " );
		String visible = new String( "visible=\"" + this._etat.getVisible() + "\" " );
		String groupe = new String( "groupe=\"" + this._etat.getGroupe() + "\" " );
		String position = new String( "position=\"" + this._etat.getPosition() + "\"/>\n" );
		out.write( nom + visible + groupe + position );
		out.flush();

	}

	public void lectXML( Attributes attributes, Vector construct )
	{
		LogFile.println( "$$$$$$deb lecture" );
		String nom = attributes.getValue( "nom" );
		LogFile.println( "$$$$$$nom" );
		// Only the exact text "true" gives true; if the attribute is absent, getValue returns null
		// and this line throws NullPointerException.
		boolean visible = attributes.getValue( "visible" ).equals( "true" );
		LogFile.println( "$$$$$$visible" );
		// groupe and position must be decimal integers, or parseInt throws NumberFormatException
		// before any Tooletat is built.
		int groupe = Integer.parseInt( attributes.getValue( "groupe" ) );
		LogFile.println( "$$$$$$groupe" );
		int position = Integer.parseInt( attributes.getValue( "position" ) );
		LogFile.println( "$$$$$$position" );
		LogFile.println( "$$$$$$construct de l'etat" );
		this._etat = new Tooletat( nom, visible, groupe, position );
		LogFile.println( "$$$$$$etat construit" );

	}

	public void lectXML2( Attributes attributes, Vector construct )
	{

	}

}
