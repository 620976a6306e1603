package print;

import java.awt.Font;
import java.awt.print.PageFormat;

/**
 * Settings of a PrintText job. The defaults are those of Printer: Monospaced 10 points, a header,
 * no line numbers, no wrapping, and the default PageFormat.
 */
public class PrintingOptions
{
	protected boolean printLineNumbers = false;
	protected boolean printHeader = true;
	protected boolean wrapText = false;
	/**
	 * Monospaced keeps columns aligned, including the spaces that replace tabs.
	 */
	protected Font pageFont = new Font( "Monospaced", Font.PLAIN, 10 );
	protected PageFormat pageFormat = new PageFormat();

	public void setPrintLineNumbers( boolean b )
	{
		printLineNumbers = b;
	}

	public boolean getPrintLineNumbers()
	{
		return printLineNumbers;
	}

	public void setPrintHeader( boolean b )
	{
		printHeader = b;
	}

	public boolean getPrintHeader()
	{
		return printHeader;
	}

	/**
	 * Without wrapping, a line wider than the page is cut at the page edge.
	 */
	public void setWrapText( boolean b )
	{
		wrapText = b;
	}

	public boolean getWrapText()
	{
		return wrapText;
	}

	public void setPageFont( Font f )
	{
		// Read by print on each call, for both the layout and the drawing.
		pageFont = f;
	}

	public Font getPageFont()
	{
		return pageFont;
	}

	public void setPageFormat( PageFormat pf )
	{
		// Only printDocument uses this. print lays out from the PageFormat it is given.
		pageFormat = pf;
	}

	public PageFormat getPageFormat()
	{
		return pageFormat;
	}
};
