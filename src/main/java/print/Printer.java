/*
 * Prints a string as plain text using settings held in static string fields shared by every
 * instance. print parses those settings into a PrintingOptions and a PageFormat, loads the text
 * into a PlainDocument and passes both to PrintText.
 */
package print;

import java.awt.Font;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

import javax.swing.JFrame;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;

import tools.LogFile;

public class Printer
{
	// PrintingOptions defaults
	public static String font = "Monospaced";
	/**
	 * All settings are strings and are parsed on every print call; a non-numeric value raises an
	 * exception that the catch below logs, and nothing is printed.
	 */
	public static String fontSize = "10";
	/**
	 * Each on/off flag is true only for the exact lowercase text "on"; any other value turns it
	 * off.
	 */
	public static String lineNumbers = "off";
	public static String wrapText = "off";
	public static String header = "on";

	// PageFormat defaults
	public static String pageOrientation = "1";
	/**
	 * Sizes are in points of 1/72 inch: 612 by 792 is US Letter, and an image area starting at
	 * 72,72 that is 468 wide and 648 high leaves one-inch margins on every side.
	 */
	public static String pageWidth = "612";
	public static String pageHeight = "792";
	public static String pageImgX = "72";
	public static String pageImgY = "72";
	public static String pageImgWidth = "468";
	public static String pageImgHeight = "648";

	private JFrame master;

	public void print( String s )
	{
		try
		{
			PrintingOptions printOptions = new PrintingOptions();
			printOptions.setPrintLineNumbers( "on".equals( lineNumbers ) );
			printOptions.setPrintHeader( "on".equals( header ) );
			printOptions.setWrapText( "on".equals( wrapText ) );
			printOptions.setPageFont( new Font( font, Font.PLAIN, ( new Integer( fontSize ) ).intValue() ) );
			PageFormat pgfmt = new PageFormat();
			Paper paper = pgfmt.getPaper();
			// Orientation 1 is PageFormat.PORTRAIT; 0 is landscape and 2 is reverse landscape.
			pgfmt.setOrientation( ( new Integer( pageOrientation ) ).intValue() );
			double width = ( new Double( pageWidth ) ).doubleValue();
			double height = ( new Double( pageHeight ) ).doubleValue();
			double imgX = ( new Double( pageImgX ) ).doubleValue();
			double imgY = ( new Double( pageImgY ) ).doubleValue();
			double imgWidth = ( new Double( pageImgWidth ) ).doubleValue();
			double imgHeight = ( new Double( pageImgHeight ) ).doubleValue();
			paper.setSize( width, height );
			paper.setImageableArea( imgX, imgY, imgWidth, imgHeight );
			// getPaper returns a copy, so the edited Paper must be set back or pgfmt keeps its
			// default size and margins.
			pgfmt.setPaper( paper );
			printOptions.setPageFormat( pgfmt );
			PlainDocument doc = new PlainDocument();
			doc.insertString( 0, s, new SimpleAttributeSet() );
			new PrintText( doc, printOptions ).printDocument();
		}
		catch( Exception e )
		{
			LogFile.println( e );
		};
	}
};
