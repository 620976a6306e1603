/*
 * Runs documents through the frame: start options, new document, save, load and the two
 * validations. Each is fired by calling the Action of the toolbar button whose tooltip matches.
 * When an action opens a file chooser, a Swing Timer started beforehand polls for it every 50 ms
 * and answers it with the given file. Saved files are decoded as UTF-8 and compared whole with
 * expected XML that starts with head's declaration and DOCTYPE.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextPane;
import javax.swing.Timer;
import javax.swing.text.StyleConstants;

import logique.ListeBalise;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

/**
 * Documents (start options, new, save, load) and the validation, each run through the toolbar
 * action the user clicks; the file chooser is answered as the user would.
 */
public class DocumentTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Rule
	public TestRule closing = Frames.closing();

	/**
	 * One style, "rouge", giving nom red text on white; the nom label's colour is checked against
	 * it.
	 */
	static final String STYLE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<StyleCollection>\n<Style name =\"rouge\">\n"
		+ "<Balise name=\"nom\"><StyleBalise><CSS code=\"{font-family:Monospaced;font-size:12;color:#ff0000;background-color:#ffffff}\"/>"
		+ "<Completion action=\"false\" /></StyleBalise></Balise>\n</Style>\n</StyleCollection>\n";

	/**
	 * Holds <, > and &, which saving has to escape. The first line is 14 chars, so "Marie" spans
	 * 15 to 20 and the tests tag it there.
	 */
	static final String TEXT = "Titre <1> & co\nMarie & Pierre > Paul\nfin";

	String head(File dtd)
	{
		// The exact prefix a saved document starts with: the XML declaration, then a DOCTYPE
		// naming the given DTD path.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE article SYSTEM \"" + dtd.getPath() + "\">\n";
	}

	@Test
	public void startOptionsOverrideThePreferences() throws Exception
	{
		// This DTD renames lieu to ville, so the palette shows that the option's DTD was loaded,
		// not the preferences' one.
		File dtd = Frames.write(dir.getRoot(), "b.dtd", Frames.DTD.replace("lieu", "ville"));
		File text = Frames.write(dir.getRoot(), "t.txt", TEXT);
		File style = Frames.write(dir.getRoot(), "r.style", STYLE);
		MainFrame f = Frames.start("-text", text.getPath(), "-dtd", dtd.getPath(), "-style", style.getPath());
		assertEquals(dtd.getPath(), f._dtdfile);
		assertEquals("[article, titre, para, nom, ville]", Frames.palette(f).toString());
		assertEquals(TEXT, f._text1.getDocument());
		assertEquals("rouge", f._toolbarstyle.getSelectedItem());
		assertEquals(Color.RED, label(f._styleEditBalise, "nom"));
	}

	@Test(timeout = 60000)
	public void startWithoutOptionsOpensThePreferencesDtd() throws Exception
	{
		// With no options, the DTD named in the preferences is loaded.
		MainFrame f = Frames.start();
		assertEquals("DTD/article.dtd", f._dtdfile);
		assertEquals("[article, titre, para, nom, lieu]", Frames.palette(f).toString());
		// Any showing window other than the frame fails the test, named in the message.
		for (Window w : Window.getWindows())
			assertTrue(w + " is showing", w == f || !w.isShowing());
	}

	@Test
	public void newDocumentEmptiesTheTextAndKeepsTheStyle() throws Exception
	{
		File dtd = Frames.write(dir.getRoot(), "a.dtd", Frames.DTD);
		File text = Frames.write(dir.getRoot(), "t.txt", TEXT);
		File style = Frames.write(dir.getRoot(), "r.style", STYLE);
		MainFrame f = Frames.start("-dtd", dtd.getPath(), "-text", text.getPath(), "-style", style.getPath());
		Frames.tag(f, "nom", 15, 20);
		ListeBalise before = f._listeBalise;
		click(f, "New Document", null);
		assertEquals("", f._text1.getDocument());
		assertEquals(0, f._listetag.size());
		assertEquals(0, f._listetagihm._liste.getModel().getSize());
		// A new document builds a new ListeBalise but keeps the selected style's colours.
		assertNotSame(before, f._listeBalise);
		assertEquals("rouge", f._toolbarstyle.getSelectedItem());
		assertEquals(Color.RED, StyleConstants.getForeground(f._listeBalise.getBaliseByName("nom").getAttribut()));
		assertEquals(Color.RED, label(f._styleEditBalise, "nom"));
		// a style of the combo that is not in force keeps its look too
		Frames.edt(() -> f._toolbarstyle.setSelectedItem("default"));
		click(f, "New Document", null);
		// Switching back to rouge gives the nom label its red again.
		Frames.edt(() -> f._toolbarstyle.setSelectedItem("rouge"));
		assertEquals(Color.RED, label(f._styleEditBalise, "nom"));
	}

	@Test
	public void saveWritesTheTextTheTagsAndTheirAttributes() throws Exception
	{
		File dtd = Frames.write(dir.getRoot(), "a.dtd", Frames.DTD);
		File text = Frames.write(dir.getRoot(), "t.txt", TEXT);
		final MainFrame f = Frames.start("-dtd", dtd.getPath(), "-text", text.getPath());
		// The tag bounds are: article over everything, titre over the first line (0 to 14), para
		// from 15 to the end, and nom over "Marie".
		Frames.tag(f, "article", 0, TEXT.length());
		Frames.tag(f, "titre", 0, 14);
		Frames.tag(f, "para", 15, TEXT.length());
		Frames.tag(f, "nom", 15, 20);
		// The value holds &, quotes, < and >, which must all become entities inside the attribute.
		f._listetag.search(16).setValue("ref", "M & \"P\" <1>");
		File out = new File(dir.getRoot(), "o.xml");
		click(f, "Save Annotated Document", out);
		assertEquals(head(dtd) + "<article><titre>Titre &lt;1&gt; &amp; co</titre>\n"
			+ "<para><nom ref=\"M &amp; &quot;P&quot; &lt;1&gt;\">Marie</nom> &amp; Pierre &gt; Paul\nfin</para></article>",
			new String(Files.readAllBytes(out.toPath()), "UTF-8"));
	}

	@Test
	public void loadGivesBackTheDocumentAndSavingItGivesTheSameFile() throws Exception
	{
		File dtd = Frames.write(dir.getRoot(), "a.dtd", Frames.DTD);
		String xml = head(dtd) + "<article><titre>Titre &lt;1&gt; &amp; co</titre>\n"
			+ "<para type=\"r&amp;d\"><nom ref=\"m1\">Marie</nom> &amp; <lieu>Pierre</lieu> &gt; Paul\nfin</para></article>";
		File in = Frames.write(dir.getRoot(), "in.xml", xml);
		MainFrame f = Frames.start();
		click(f, "Load Annotated Document", in);
		assertEquals(dtd.getPath(), f._dtdfile);
		assertEquals(TEXT, f._text1.getDocument());
		// Five tags: article, titre, para, nom and lieu.
		assertEquals(5, f._listetag.size());
		assertEquals("nom", f._listetag.search(16).getBalise().getName());
		assertEquals(15, f._listetag.search(16).getDebut());
		assertEquals(20, f._listetag.search(16).getFin());
		assertEquals("m1", f._listetag.search(16).get("ref").getValue());
		// Offset 30 is the ">" after "Pierre", outside the lieu (23 to 29), so search gives the
		// para; its value comes back unescaped.
		assertEquals("r&d", f._listetag.search(30).get("type").getValue());
		// Ten rows, two per tag.
		assertEquals(10, f._listetagihm._liste.getModel().getSize());
		assertTrue(f.getTitle().startsWith(in.getPath()));

		File out = new File(dir.getRoot(), "out.xml");
		click(f, "Save Annotated Document", out);
		// Saving the loaded document gives back the input byte for byte.
		assertEquals(xml, new String(Files.readAllBytes(out.toPath()), "UTF-8"));

		// A file that is not XML leaves the document and the program as they were.
		click(f, "Load Annotated Document", Frames.write(dir.getRoot(), "t.txt", TEXT + "<"));
		assertEquals(TEXT, f._text1.getDocument());
		assertEquals(5, f._listetag.size());
		assertTrue(f.isShowing());
	}

	@Test
	public void validationReportsAValidAndAnInvalidDocument() throws Exception
	{
		File dtd = Frames.write(dir.getRoot(), "a.dtd", Frames.DTD);
		File in = Frames.write(dir.getRoot(), "in.xml", head(dtd) + "<article><titre>Le voyage</titre>\n\n"
			+ "<para><nom ref=\"mc\">Marie</nom> est partie.</para></article>");
		MainFrame f = Frames.start();
		click(f, "Load Annotated Document", in);
		// Separator that each report puts between the declaration check and the parser result.
		String stars = "\n************************************";
		click(f, "Valid Quickly Document", null);
		assertEquals("All 5 balises are declared in the DTD" + stars + "Perfect Compilation", report(f));

		// Offset 13 lies in "Marie"; emptying ref makes the DTD validation report it as missing,
		// with a line number and the parser's message.
		f._listetag.search(13).setValue("ref", "");
		click(f, "Valid Document with DTD", null);
		assertEquals("All 5 balises are declared in the DTD" + stars + "ligne :3\n"
			+ "Attribute \"ref\" is required and must be specified for element type \"nom\".", report(f));
		// the quick validation only checks that the XML is well formed
		click(f, "Valid Quickly Document", null);
		assertEquals("All 5 balises are declared in the DTD" + stars + "Perfect Compilation", report(f));
		// and does not read the DTD the DOCTYPE names
		assertTrue(dtd.delete());
		click(f, "Valid Quickly Document", null);
		assertEquals("All 5 balises are declared in the DTD" + stars + "Perfect Compilation", report(f));
	}

	/**
	 * Runs the toolbar button's action; when a file is given, the file chooser the action shows is
	 * answered with it.
	 */
	static void click(final MainFrame f, final String tip, final File file) throws Exception
	{
		// The timer fires on the event thread every 50 ms, and it stops itself once it has
		// answered a chooser.
		final Timer timer = new Timer(50, null);
		timer.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JFileChooser c = Frames.showing(JFileChooser.class);
				if (c != null)
				{
					timer.stop();
					c.setSelectedFile(file);
					c.approveSelection();
				}
			}
		});
		if (file != null)
			timer.start();
		// If the action shows a modal chooser, the event thread keeps dispatching, so the timer
		// can still answer it.
		Frames.edt(new Runnable()
		{
			public void run()
			{
				// Matches on the trimmed tooltip and calls the button's Action directly with a new
				// event.
				for (Component c : f._toolBar.getComponents())
					if (c instanceof JButton && tip.equals(((JButton) c).getToolTipText().trim()))
						((JButton) c).getAction().actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, tip));
			}
		});
		// Stopped again in case no chooser ever showed.
		timer.stop();
	}

	static String report(MainFrame f)
	{
		// The report is the text of the pane shown in the compile viewport.
		return ((JTextPane) f._compilxml.getViewport().getView()).getText();
	}

	/** The colour the palette shows for an element. */
	static Color label(Container c, String name)
	{
		// A visible text pane whose text is the element name; the result is the foreground of its
		// first character, or null when no pane is found.
		JTextPane p = Frames.find(c, JTextPane.class, t -> t.isVisible() && name.equals(t.getText()));
		return p == null ? null : StyleConstants.getForeground(p.getStyledDocument().getCharacterElement(0).getAttributes());
	}
}
