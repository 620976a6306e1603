package xml;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import logique.BaliseNode;
import logique.EnsembleStyle;
import logique.ListeBalise;
import logique.ListeTag;
import logique.StyleCollection;
import logique.Tag;

/**
 * Writes the annotated document and the balise and style files. The annotated document is an XML
 * declaration line, a DOCTYPE line (left empty when there is no DTD), then the text with each
 * tag's markup at its offsets, in the order the Xml Tree shows them.
 */
public class GenerateXML
{
	private static final String DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/**
	 * Number of lines written before the text: the declaration and the DOCTYPE line.
	 */
	public static int getHeaderLength()
	{
		// Matches the two "\n" written by GenerateXML, the DOCTYPE line being written even when
		// empty.
		return 2;
	}

	public static String GenerateXML( String text, ListeTag listetag, String dtdfile, DTDTree dtdtree )
	{
		StringBuffer result = new StringBuffer( DECLARATION + "\n" );
		// A DOCTYPE needs a DTD file, a tree and a root element; otherwise its line stays empty.
		if ( dtdfile != null && dtdtree != null && dtdtree.getRootElement() != null )
		{
			result.append( "<!DOCTYPE " + dtdtree.getRootElement() + " SYSTEM \"" + dtdfile + "\">" );
		}
		// Always written, so the text starts after exactly getHeaderLength lines.
		result.append( "\n" );
		result.append( corps( text, listetag, dtdtree, false ) );
		return result.toString();
	}

	/**
	 * The body of the HTML export: each tag becomes a span whose class is the balise name, the
	 * class SaveHTML writes a rule for.
	 */
	public static String GenerateHTML( String text, ListeTag listetag, String dtdfile, DTDTree dtdtree )
	{
		return "<body>\n" + corps( text, listetag, dtdtree, true ) + "\n</body>\n";
	}

	public static void write( Writer out, String text, ListeTag listetag, String dtdfile, DTDTree dtdtree )
		throws IOException
	{
		out.write( GenerateXML( text, listetag, dtdfile, dtdtree ) );
		// Flushed, not closed: out stays the caller's.
		out.flush();
	}

	/**
	 * Balise file, read back by MainFrame.Read_xml.
	 */
	public static void write( Writer out, ListeBalise liste )
	{
		PrintWriter pr = new PrintWriter( out );
		// Unlike the style file, the declaration is written here.
		pr.print( DECLARATION + "\n" );
		liste.WriteXML( pr );
		// Flushed, not closed: out stays the caller's.
		pr.flush();
	}

	/**
	 * Style file, read back by MainFrame.Read_Style; StyleCollection writes its own declaration.
	 */
	public static void write( Writer out, StyleCollection collection )
	{
		PrintWriter pr = new PrintWriter( out );
		collection.WriteXML( pr );
		pr.flush();
	}

	/**
	 * A single style is written as a collection holding only it, the form Load Style reads from a
	 * .style file.
	 */
	public static void write( Writer out, EnsembleStyle ensemble )
	{
		StyleCollection collection = new StyleCollection();
		collection.addEnsembleStyle( ensemble );
		write( out, collection );
	}

	/**
	 * The text with the markup of each tag inserted, the text itself escaped. Offsets past the end
	 * of the text (a paragraph tag on the last paragraph ends one past it) are taken as the end.
	 */
	private static String corps( String text, ListeTag listetag, DTDTree dtdtree, boolean html )
	{
		StringBuffer result = new StringBuffer();
		int position = 0;
		XmlNode xmlnode = new XmlNode();
		xmlnode.Init( listetag, dtdtree );
		BaliseNode[] noeuds = xmlnode.getNode();
		for ( int i = 0; i < noeuds.length; i++ )
		{
			// With a 10-character text, a tag ending at 11 is closed at 10.
			int index = Math.min( noeuds[ i ].getIndex(), text.length() );
			// Markup for nodes at the same offset is written with no text between.
			if ( index > position )
			{
				result.append( echappe( text.substring( position, index ), html ) );
				position = index;
			}
			Tag t = noeuds[ i ].getTag();
			if ( html )
			{
				result.append( noeuds[ i ].IsDebut() ? "<span class=\"" + t.getBalise().getName() + "\">" : "</span>" );
			}
			else
			{
				result.append( noeuds[ i ].IsDebut() ? debut( t ) : t.getFinStringBalise() );
			}
		}
		// The text after the last node, or the whole text when there are no nodes.
		result.append( echappe( text.substring( position ), html ) );
		return result.toString();
	}

	/**
	 * The start tag as Tag.getDebutStringBalise writes it, with each attribute value escaped, so
	 * that a value holding "&", "<" or a double quote is read back as it was.
	 */
	private static String debut( Tag t )
	{
		String result = "<" + t.getBalise().getName();
		for ( int i = 0; i < t.nbAttribut(); i++ )
		{
			String s = t.get( i ).toString();
			// An attribute whose toString is empty is left out of the start tag.
			if ( s.length() > 0 )
			{
				// The value a"b<c is written as "a&quot;b&lt;c".
				result += " " + t.get( i ).getName() + "=\"" + echappe( t.get( i ).getValue(), false ).replaceAll( "\"", "&quot;" ) + "\"";
			}
		}
		return result + ">";
	}

	/**
	 * "&" is replaced first, so the "&" of "&lt;" and "&gt;" is not escaped again. In HTML each
	 * line break also gets a br.
	 */
	private static String echappe( String s, boolean html )
	{
		// None of these patterns or replacements holds a regex metacharacter or a "$". For
		// example, "a<b&c" becomes "a&lt;b&amp;c".
		s = s.replaceAll( "&", "&amp;" ).replaceAll( "<", "&lt;" ).replaceAll( ">", "&gt;" );
		if ( html )
		{
			// Added after escaping, so the br itself is not escaped.
			s = s.replaceAll( "\n", "<br>\n" );
		}
		return s;
	}
}
