package print;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import tools.LogFile;

/**
 * Prints the plain text of a document, one document line after the other, cut into pages that
 * fit the page format. Each page may start with a "Page n of m" header, and each line with its
 * number.
 */
public class PrintText implements Printable
{
	/**
	 * One entry per document line. Tabs are already spaces, and no entry holds a line break.
	 */
	protected String[] lines;
	protected PrintingOptions options;

	/**
	 * Reads the text of doc but prints nothing: printDocument starts the job, and print draws a
	 * page on any Graphics.
	 */
	PrintText( Document doc, PrintingOptions options )
	{
		this.options = options;
		// On a read error the text stays empty, and the document prints as one blank line.
		String text = "";
		try
		{
			text = doc.getText( 0, doc.getLength() );
		}
		catch( BadLocationException e )
		{
			LogFile.println( e );
		}
		// Tabs have no glyph, so they are printed as spaces.
		lines = text.replace( "\t", "        " ).split( "\r?\n" );
	}

	/**
	 * Shows the print dialog and prints on the chosen printer; a printing error is only logged.
	 */
	void printDocument()
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable( this, options.getPageFormat() );
		try
		{
			// print runs only when the user confirms the dialog; cancelling prints nothing.
			if ( job.printDialog() )
				job.print();
		}
		catch( PrinterException e )
		{
			LogFile.println( e );
		}
	}

	/**
	 * The pages are laid out again on each call, from the font metrics of g and the imageable
	 * area of pf.
	 */
	public int print( Graphics g, PageFormat pf, int pageIndex )
	{
		FontMetrics fm = g.getFontMetrics( options.getPageFont() );
		int lineHeight = fm.getHeight();
		// The int casts drop fractions of a point.
		int x = (int) pf.getImageableX();
		int y = (int) pf.getImageableY();
		int width = (int) pf.getImageableWidth();
		int height = (int) pf.getImageableHeight();
		// The header takes one line and a blank line under it.
		int top = options.getPrintHeader() ? 2 * lineHeight : 0;
		// At least one line per page, even when the page is shorter than a line. For example, a
		// height of 720, a lineHeight of 12 and a header give (720-24)/12 = 58 lines per page.
		int perPage = Math.max( 1, ( height - top ) / lineHeight );
		// Room for the largest number and a space; with 120 lines, "120 " is measured.
		int numberWidth = options.getPrintLineNumbers() ? fm.stringWidth( lines.length + " " ) : 0;

		Vector rows = layout( fm, width - numberWidth );
		// Rounds up: 130 rows at 58 per page give 3 pages.
		int pages = ( rows.size() + perPage - 1 ) / perPage;
		if ( pageIndex >= pages )
			return NO_SUCH_PAGE;

		g.setFont( options.getPageFont() );
		g.setColor( Color.black );
		// Without wrapping, long lines are cut at the edge of the imageable area.
		g.clipRect( x, y, width, height );
		// drawString takes the baseline, so the first row is one ascent below the top.
		int baseline = y + fm.getAscent();
		if ( options.getPrintHeader() )
		{
			g.drawString( "Page " + ( pageIndex + 1 ) + " of " + pages, x, baseline );
			baseline += top;
		}
		int last = Math.min( rows.size(), ( pageIndex + 1 ) * perPage );
		for ( int i = pageIndex * perPage; i < last; i++ )
		{
			String[] row = (String[]) rows.get( i );
			// Numbers are right-aligned in their column.
			if ( options.getPrintLineNumbers() && row[0] != null )
				g.drawString( row[0], x + numberWidth - fm.stringWidth( row[0] + " " ), baseline );
			g.drawString( row[1], x + numberWidth, baseline );
			baseline += lineHeight;
		}
		return PAGE_EXISTS;
	}

	/**
	 * Returns the printed rows as {line number, text}; when wrapping, the rows that continue a
	 * line have a null number.
	 */
	protected Vector layout( FontMetrics fm, int width )
	{
		Vector rows = new Vector();
		for ( int i = 0; i < lines.length; i++ )
		{
			String number = Integer.toString( i + 1 );
			String line = lines[i];
			int start = 0;
			int end;
			// Without wrapping the loop never runs, and the whole line is one row. fit always
			// moves past start, so the loop ends.
			while ( options.getWrapText() && ( end = fit( fm, line, start, width ) ) < line.length() )
			{
				rows.add( new String[] { number, line.substring( start, end ) } );
				start = end;
				// Rows that continue a line have a null number and are drawn without one.
				number = null;
			}
			rows.add( new String[] { number, line.substring( start ) } );
		}
		return rows;
	}

	/**
	 * End of the row that starts at start: after the last space that fits, or at the last
	 * character that fits when there is no space, but at least one character.
	 */
	protected static int fit( FontMetrics fm, String s, int start, int width )
	{
		int end = start;
		int used = 0;
		while ( end < s.length() )
		{
			used += fm.charWidth( s.charAt( end ) );
			// Stops before the character that would pass the width.
			if ( used > width )
				break;
			end++;
		}
		if ( end == s.length() )
			return end;
		// Not even one character fits, so one is taken anyway to keep the row moving.
		if ( end == start )
			return start + 1;
		// For example, "ab cd" with room for 4 characters gives end 4. The space at 2 makes the
		// row "ab ", and the next row starts at "cd".
		int space = s.lastIndexOf( ' ', end - 1 );
		return space >= start ? space + 1 : end;
	}
};
