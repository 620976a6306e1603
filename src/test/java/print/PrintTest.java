/*
 * Opens Print from the File menu of a started window, then checks a printed page of its XML pixel
 * by pixel. The Print item only has to open some dialog, which is then closed. The page itself
 * comes from PrintText drawing the window's document with default PrintingOptions. It is compared
 * with an image drawn directly with the same font and layout.
 */
package print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.PlainDocument;

import ihm.MainFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** In package print for the package-visible PrintText constructor. */
public class PrintTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	private static BufferedImage page()
	{
		// Both images start as the same white canvas, since every pixel is compared.
		BufferedImage img = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 612, 792);
		return img;
	}

	@Test
	public void printLaysTheDocumentOutOnAPage() throws Exception
	{
		final File text = new File(dir.getRoot(), "t.txt");
		FileWriter w = new FileWriter(text);
		w.write("Marie & Pierre vont a <Paris> {demain}.\nTexte libre & <rien> {ici}.\n");
		w.close();
		final MainFrame[] f = new MainFrame[1];
		edt(new Runnable() { public void run()
		{
			f[0] = new MainFrame();
			f[0].init(new String[] { "-dtd", "DTD/article.dtd", "-text", text.getPath() });
		} });
		try
		{
			// Lets events queued by init run before the menu is read.
			edt(new Runnable() { public void run() {} });
			// File > Print: with a printer the print dialog shows, without one a "No print service" message
			JMenuItem item = null;
			for (int i = 0; i < f[0].getJMenuBar().getMenu(0).getItemCount(); i++)
				if (f[0].getJMenuBar().getMenu(0).getItem(i) != null && "Print".equals(f[0].getJMenuBar().getMenu(0).getItem(i).getText()))
					item = f[0].getJMenuBar().getMenu(0).getItem(i);
			final JMenuItem print = item;
			// Posted rather than waited for, since a modal print dialog would block invokeAndWait
			// until it closed.
			SwingUtilities.invokeLater(new Runnable() { public void run() { print.doClick(); } });
			final Window[] dialog = new Window[1];
			// Polls up to 400 times at 50 ms, about twenty seconds, for any showing JDialog.
			for (int i = 0; i < 400 && dialog[0] == null; i++)
			{
				Thread.sleep(50);
				edt(new Runnable() { public void run()
				{
					for (Window win : Window.getWindows())
						if (win instanceof JDialog && win.isShowing())
							dialog[0] = win;
				} });
			}
			assertNotNull("Print opened no dialog", dialog[0]);
			edt(new Runnable() { public void run()
			{
				// WINDOW_CLOSING closes the dialog as its title-bar close button would.
				dialog[0].dispatchEvent(new WindowEvent(dialog[0], WindowEvent.WINDOW_CLOSING));
			} });

			// the pages of what Print hands to Printer, drawn as the printer would
			String xml = f[0].getDocument();
			// The XML must escape the ampersand and angle brackets of the first line.
			assertTrue(xml, xml.contains("Marie &amp; Pierre vont a &lt;Paris&gt; {demain}."));
			PlainDocument doc = new PlainDocument();
			doc.insertString(0, xml, null);
			PrintingOptions options = new PrintingOptions();
			PrintText printable = new PrintText(doc, options);
			PageFormat pf = options.getPageFormat();
			BufferedImage printed = page();
			assertEquals(Printable.PAGE_EXISTS, printable.print(printed.createGraphics(), pf, 0));
			// Only page 0 exists, so the whole document fits on one page.
			assertEquals(Printable.NO_SUCH_PAGE, printable.print(page().createGraphics(), pf, 1));

			// the header, a blank line, then each line of the document from the page's top-left corner
			BufferedImage expected = page();
			Graphics2D g = expected.createGraphics();
			g.setColor(Color.black);
			g.setFont(options.getPageFont());
			int h = g.getFontMetrics().getHeight();
			int x = (int) pf.getImageableX();
			// y is the first baseline: the imageable top plus the font ascent.
			int y = (int) pf.getImageableY() + g.getFontMetrics().getAscent();
			g.drawString("Page 1 of 1", x, y);
			String[] lines = xml.split("\n");
			for (int i = 0; i < lines.length; i++)
				g.drawString(lines[i], x, y + (i + 2) * h);
			for (int py = 0; py < 792; py++)
				for (int px = 0; px < 612; px++)
					assertEquals("pixel " + px + "," + py, expected.getRGB(px, py), printed.getRGB(px, py));
		}
		finally
		{
			// Disposed in finally, since this frame is not started through Frames and no rule
			// closes it.
			edt(new Runnable() { public void run() { f[0].dispose(); } });
		}
	}
}
