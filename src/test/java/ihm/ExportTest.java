/*
 * Exports an annotated text to HTML and RTF through the frame's export actions, then checks the
 * files. annotated gives two balises background colours, tags one range with each, and selects the
 * whole text for export. export posts the action to run later and polls up to 200 times, 50 ms
 * apart, for the chooser it shows. It then answers the chooser with the output file.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

public class ExportTest
{
	/**
	 * Holds &, <, > and braces, which each format must escape. "Marie & Pierre" spans 0 to 14 and
	 * "<Paris>" spans 22 to 29.
	 */
	static final String TEXT = "Marie & Pierre vont a <Paris> {demain}.\nTexte libre & <rien> {ici}.\n";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Rule
	public TestRule closing = Frames.closing();

	/** Tags "Marie & Pierre" as nom (yellow) and "<Paris>" as lieu (green), then selects the whole text. */
	private MainFrame annotated() throws Exception
	{
		final MainFrame f = Frames.start(dir.getRoot(), TEXT);
		tag(f, "nom", Color.yellow, 0, 14);
		tag(f, "lieu", Color.green, 22, 29);
		Frames.edt(new Runnable() { public void run() { f._text1.select(0, TEXT.length()); } });
		return f;
	}

	private static void tag(MainFrame f, String name, Color back, int from, int to) throws Exception
	{
		// The background goes on the balise's attribute set before the tag is added.
		StyleConstants.setBackground(f._listeBalise.getBaliseByName(name).getAttribut(), back);
		Frames.tag(f, name, from, to);
	}

	/** Runs the export action and saves through its file chooser. */
	private static void export(final Action a, final File out) throws Exception
	{
		// Posted with invokeLater so this thread stays free to poll for the chooser while the
		// action waits on it.
		SwingUtilities.invokeLater(new Runnable() { public void run() { a.actionPerformed(null); } });
		final JFileChooser[] c = new JFileChooser[1];
		for (int i = 0; i < 200 && c[0] == null; i++)
		{
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { c[0] = Frames.showing(JFileChooser.class); } });
		}
		assertNotNull("no file chooser", c[0]);
		Frames.edt(new Runnable() { public void run() { c[0].setSelectedFile(out); c[0].approveSelection(); } });
	}

	@Test
	public void exportHtmlOfTheWholeText() throws Exception
	{
		MainFrame f = annotated();
		File out = new File(dir.getRoot(), "out.html");
		export(f.ExportHTML(), out);
		// Each line becomes a <p>, and each tagged run becomes a FONT span carrying its balise's
		// background as a hex colour.
		assertEquals("<p><FONT style=\"background-color:#ffff00\">Marie &amp; Pierre</FONT> vont a "
			+ "<FONT style=\"background-color:#00ff00\">&lt;Paris&gt;</FONT> {demain}.\n</p>\n"
			+ "<p>Texte libre &amp; &lt;rien&gt; {ici}.\n</p>\n",
			new String(Files.readAllBytes(out.toPath()), "UTF-8"));
	}

	@Test
	public void exportRtfReadsBackWithTheTagsLooks() throws Exception
	{
		MainFrame f = annotated();
		File out = new File(dir.getRoot(), "out.rtf");
		export(f.ExportRTF(), out);
		DefaultStyledDocument back = new DefaultStyledDocument();
		FileInputStream in = new FileInputStream(out);
		new RTFEditorKit().read(in, back, 0);
		in.close();
		assertEquals(TEXT, back.getText(0, TEXT.length()));
		for (int i = 0; i < TEXT.length(); i++)
		{
			// Offsets outside both tags read back white.
			Color expected = i < 14 ? Color.yellow : i >= 22 && i < 29 ? Color.green : Color.white;
			assertEquals("offset " + i, expected,
				StyleConstants.getBackground(back.getCharacterElement(i).getAttributes()));
		}
	}
}
