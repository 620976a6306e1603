package xml;

import java.io.PrintWriter;

import logique.Balise;
import logique.GraphicStyle;
import logique.ListeBalise;

/**
 * CSS rules of the HTML export: one class rule per balise, from its current style, for the spans
 * GenerateXML.GenerateHTML writes.
 */
public class SaveHTML
{
	/**
	 * Writes one CSS rule per line, in list order: ".name " followed by the style block
	 * GraphicStyle writes from that balise's attributes.
	 */
	public static void WriteListeBaliseHTML( PrintWriter out, ListeBalise liste )
	{
		for ( int i = 0; i < liste.size(); i++ )
		{
			Balise b = (Balise) liste.get( i );
			out.print( "." + b.getName() + " " );
			new GraphicStyle( b.getAttribut() ).WriteStyleHTML( out );
			out.print( "\n" );
		}
	}
}
