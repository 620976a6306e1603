/*
 * Drives a started MainFrame as a user would. To add a tag, it selects text in the pane and calls
 * the palette label's click handler. It clicks Xml Tree rows with a synthesized mouse event,
 * clicks menu items, and answers file choosers from a helper thread. Every helper acts on the
 * shared field f, so each test first sets it through start or Frames.start. Offsets come from at,
 * which searches TEXT, so they only match the pane while the text before them is unchanged.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import logique.SemantiqueRule;
import logique.Tag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

/** Load a DTD and a text, tag selections from the palette, browse and edit the tags. */
public class AnnotateTest
{
	/**
	 * Five lines: a title, an empty line and three paragraphs. The fourth line holds the
	 * Debut:/:fin markers for the completion test. The last line has no line end, which the
	 * paragraph completion has to handle.
	 */
	static final String TEXT = "Le voyage\n\nMarie Curie est partie de Paris.\nDebut: Jean Dupont :fin\nPierre vit a Lyon.";

	/**
	 * Fresh folder per test for the DTD and text files the tests write; JUnit deletes it
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Rule
	public TestRule closing = Frames.closing();

	/**
	 * Frame under test; every helper reads it, so none may run before it is set.
	 */
	MainFrame f;

	void start() throws Exception
	{
		// Starts the frame in the test's folder with TEXT in the pane.
		f = Frames.start(dir.getRoot(), TEXT);
	}

	static int at(String s)
	{
		// First occurrence of s in TEXT, e.g. at("Marie") is 11 ("Le voyage" is 9 chars, then two
		// line ends); -1 when absent, which would give an invalid selection.
		return TEXT.indexOf(s);
	}

	/** Selects s in the text pane and clicks the element's label in the palette. */
	void tag(final String s, final String element) throws Exception
	{
		// The selection is made before the label click, so the click applies to it.
		Frames.edt(() -> f._text1.select(at(s), at(s) + s.length()));
		// Calls the label's handler directly with a null event instead of dispatching a real
		// click.
		Frames.edt(() -> label(f._styleEditBalise, element).mouseClicked(null));
	}

	static StyleEditBalise.RTFLabel.NTextField label(Container c, String name)
	{
		// Matches on the label's balise name, not its text, and skips labels that are not showing.
		return Frames.find(c, StyleEditBalise.RTFLabel.NTextField.class, l -> l.isShowing() && l._balise.getName().equals(name));
	}

	/** The rows of the Xml Tree, trimmed. */
	List<String> rows()
	{
		// Each model entry is a ListeTagIhm.Couple; trimming drops any padding, giving e.g.
		// "<para>", "<nom>", "</nom>", "</para>" for a nom inside a para.
		List<String> r = new ArrayList<String>();
		ListModel m = f._listetagihm._liste.getModel();
		for (int i = 0; i < m.getSize(); i++)
			r.add(((ListeTagIhm.Couple) m.getElementAt(i))._balise.trim());
		return r;
	}

	void clickRow(final int i) throws Exception
	{
		Frames.edt(() -> {
			// Clicks 2 pixels inside the row's bounds so the point falls on row i, then hands a
			// single button-1 click straight to the tree's listener.
			Rectangle r = f._listetagihm._liste.getCellBounds(i, i);
			f._listetagihm.mouseClicked(new MouseEvent(f._listetagihm._liste, MouseEvent.MOUSE_CLICKED, 0,
				InputEvent.BUTTON1_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
		});
	}

	void menu(String name) throws Exception
	{
		// The item is looked up before its click is scheduled.
		final JMenuItem item = Frames.item(f, name);
		Frames.edt(() -> item.doClick());
	}

	/** Picks file in the file chooser the menu item opens. */
	void choose(final String item, final File file) throws Exception
	{
		// The chooser can hold the menu click until it closes, so a separate thread polls for it
		// up to 100 times, 100 ms apart, about 10 s in all.
		Thread t = new Thread(() -> {
			for (int i = 0; i < 100; i++)
			{
				// One-element array so the event-thread lambda can hand the chooser back to this
				// thread.
				final JFileChooser[] c = new JFileChooser[1];
				try
				{
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(() -> c[0] = Frames.showing(JFileChooser.class));
				}
				catch (Exception e)
				{
					// An interrupt or a failed lookup ends the polling; the caller's assertions
					// then fail.
					return;
				}
				if (c[0] != null)
				{
					// Setting the file and approving run together in one event-thread task.
					SwingUtilities.invokeLater(() -> {
						c[0].setSelectedFile(file);
						c[0].approveSelection();
					});
					return;
				}
			}
		});
		t.start();
		menu(item);
		// Waits at most 15 s for the poller, then calls Frames.flush before the caller checks
		// anything.
		t.join(15000);
		Frames.flush();
	}

	@Test
	public void loadDtdShowsItsElementsAndEmptiesTheTags() throws Exception
	{
		start();
		tag("Marie", "nom");
		// One tag exists before loading, so the zero below shows that loading a DTD empties the
		// tags.
		assertEquals(1, f._listetag.size());
		File dtd = Frames.write(dir.getRoot(), "b.dtd", "<!ELEMENT lettre (#PCDATA | signature)*>\n<!ELEMENT signature (#PCDATA)>\n");
		choose("Load DTD File", dtd);
		// The palette lists the new DTD's elements in the order the DTD declares them.
		assertEquals(Arrays.asList("lettre", "signature"), Frames.palette(f));
		assertEquals(0, f._listetag.size());
		assertEquals(0, rows().size());
		// an EMPTY element loads too, with no error window
		choose("Load DTD File", Frames.write(dir.getRoot(), "c.dtd", "<!ELEMENT lettre (#PCDATA | saut)*>\n<!ELEMENT saut EMPTY>\n"));
		assertEquals(Arrays.asList("lettre", "saut[Empty]"), Frames.palette(f));
		assertFalse(f._dtdvalidator.isVisible());
	}

	@Test
	public void loadTextShowsItInTheTextPane() throws Exception
	{
		start();
		File txt = Frames.write(dir.getRoot(), "b.txt", "Une autre histoire\n");
		choose("Load a text document", txt);
		// The file's text, trailing line end included, is the pane's document.
		assertEquals("Une autre histoire\n", f._text1.getDocument());
	}

	@Test
	public void annotateNestedTags() throws Exception
	{
		start();
		// The para covers the whole third line, offsets 11 to 43.
		tag("Marie Curie est partie de Paris.", "para");
		// inside a para the palette offers what the DTD allows there
		assertFalse(label(f._styleEditBalise, "titre")._actif);
		assertTrue(label(f._styleEditBalise, "nom")._actif);
		tag("Marie Curie", "nom");
		assertEquals(Arrays.asList("<para>", "<nom>", "</nom>", "</para>"), rows());
		// Offset 12 lies in both the para and the nom; search returns the nom.
		Tag nom = f._listetag.search(at("Marie") + 1);
		assertEquals("nom", nom.getBalise().getName());
		// The end is exclusive: at("Curie") + 5 = 17 + 5 = 22, just past "Curie".
		assertEquals(at("Curie") + 5, nom.getFin());
		assertSame(nom, f._checkDialog.getTag());
		// away from the selection the tag shows in its element's look
		StyleConstants.setForeground(nom.getBalise().getAttribut(), Color.RED);
		// The red was set on the balise's shared attribute set, not on the text; the pane shows it
		// once the caret is outside the tags.
		Frames.edt(() -> f._text1.setDot(0));
		assertEquals(Color.RED, StyleConstants.getForeground(f._text1.getStyledDocument().getCharacterElement(at("Curie")).getAttributes()));
		// titre is not allowed in a para: its label is disabled and a click adds nothing
		tag("Paris", "titre");
		// Still 2, the para and the nom.
		assertEquals(2, f._listetag.size());
	}

	@Test
	public void anOuterTagAddedLastLeavesTheInnerLook() throws Exception
	{
		start();
		tag("Le", "nom");
		tag("Le voyage", "para");
		// Red is set after the para exists but before the article is added, so the check shows
		// that the outer tag did not repaint the para's text.
		StyleConstants.setForeground(f._listeBalise.getBaliseByName("para").getAttribut(), Color.RED);
		tag(TEXT, "article");
		Frames.edt(() -> f._text1.setDot(0));
		assertEquals(Color.RED, StyleConstants.getForeground(f._text1.getStyledDocument().getCharacterElement(at("voyage")).getAttributes()));
	}

	@Test
	public void completionRulesAddTheParent() throws Exception
	{
		start();
		// The rule object is changed in place; each setRule below changes what the next nom tag
		// adds.
		SemantiqueRule rule = f._listeBalise.getBaliseByName("nom").getRule();
		rule.setRule(true, false, false, false, false, false, null, null);
		// With the first flag set, the para covers just the tagged word.
		assertEquals("<para>Marie</para>", parent("Marie"));
		rule.setRule(false, true, false, false, false, false, null, null);
		// the last paragraph, without a line end, ends with the text
		assertEquals("<para>Pierre vit a Lyon.</para>", parent("Lyon"));
		// With the second flag, the para runs from the line start through its line end, so "\n" is
		// inside it.
		assertEquals("<para>Marie Curie est partie de Paris.\n</para>", parent("Paris"));
		rule.setRule(false, false, false, true, false, true, "Debut:", ":fin");
		// With the delimiters, the para covers the text between "Debut:" and ":fin", markers
		// excluded and spaces kept.
		assertEquals("<para> Jean Dupont </para>", parent("Jean"));
		rule.setRule(false, false, true, false, false, false, null, null);
		// With the third flag, the para covers the whole text.
		assertEquals("<para>" + TEXT + "</para>", parent("voyage"));
		// Each tag gives two tree rows, an opening one and a closing one.
		assertEquals(2 * f._listetag.size(), rows().size());
	}

	@Test
	public void browseTheTagsInTheTree() throws Exception
	{
		start();
		tag("Marie Curie est partie de Paris.", "para");
		tag("Marie Curie", "nom");
		// "Paris" (offset 37) lies only in the para; "Curie" lies in the nom.
		Tag para = f._listetag.search(at("Paris"));
		Tag nom = f._listetag.search(at("Curie"));
		// Row 0 is <para>: the click selects the para's range in the pane and shows it in the
		// check dialog.
		clickRow(0);
		assertEquals(para.getDebut(), f._text1.get_debut());
		assertEquals(para.getFin(), f._text1.get_fin());
		assertSame(para, f._checkDialog.getTag());
		Frames.edt(() -> f._text1.setDot(at("Curie")));
		assertSame(nom, f._checkDialog.getTag());
		assertSame(nom, f._listetagihm.getSelect());
		// Row 3 is </para>. A first click selects the para in the tree, a second makes it the
		// active tag with the caret at its start, and a third moves the caret to its end.
		clickRow(3);
		assertSame(para, f._listetagihm.getSelect());
		clickRow(3);
		assertSame(para, f._listetag.getActif());
		assertEquals(para.getDebut(), f._text1.getCaretPosition());
		clickRow(3);
		assertEquals(para.getFin(), f._text1.getCaretPosition());
	}

	@Test
	public void caretInATagBelowTheViewScrollsTheTreeToItsRow() throws Exception
	{
		// Thirty lines "ligne A\n", "ligne B\n", …; each is 8 chars, so line i starts at 8*i and
		// its words end at 8*i+7.
		String text = "";
		for (int i = 0; i < 30; i++)
			text += "ligne " + (char) ('A' + i) + "\n";
		f = Frames.start(dir.getRoot(), text);
		for (int i = 0; i < 30; i++)
			Frames.tag(f, "nom", 8 * i, 8 * i + 7);
		// The caret goes first into tag 0, then to 121, inside tag 15 (line P).
		Frames.edt(() -> f._text1.setDot(1));
		Frames.edt(() -> f._text1.setDot(8 * 15 + 1));
		final javax.swing.JList l = f._listetagihm._liste;
		// Row 30 is tag 15's opening row: the 15 tags before it take two rows each, 15*2 = 30.
		assertEquals(30, l.getSelectedIndex());
		assertTrue(l.getFirstVisibleIndex() <= 30 && 30 <= l.getLastVisibleIndex());
	}

	@Test
	public void attributeTypedInThePaneIsSaved() throws Exception
	{
		start();
		tag("Marie Curie", "nom");
		// The first showing text field in the check dialog is the nom's attribute field.
		final JTextField field = Frames.find(f._checkDialog, JTextField.class, Component::isShowing);
		Frames.edt(() -> field.setText("mc1"));
		// Setting the text is enough to store the value; no Enter is sent.
		assertEquals("mc1", f._listetag.get(0).get("ref").getValue());
		// The frame's XML carries the value in the nom's start tag.
		assertTrue(f.getDocument().contains("<nom ref=\"mc1\">Marie Curie</nom>"));
	}

	@Test
	public void deleteCurrentTagThenGroup() throws Exception
	{
		start();
		tag("Marie Curie est partie de Paris.", "para");
		tag("Marie Curie", "nom");
		tag("Pierre vit a Lyon.", "para");
		tag("Lyon", "lieu");
		// Row 0 is the first para's opening row; deleting it leaves its nom in place.
		clickRow(0);
		menu("delete current tag");
		assertEquals(Arrays.asList("<nom>", "</nom>", "<para>", "<lieu>", "</lieu>", "</para>"), rows());
		// Row 2 is now the second para's opening row; the group delete removes the para and the
		// lieu inside it.
		clickRow(2);
		menu("delete group tag");
		assertEquals(Arrays.asList("<nom>", "</nom>"), rows());
		assertEquals(1, f._listetag.size());
	}

	@Test
	public void copyTagAndPasteItOverTheSelection() throws Exception
	{
		start();
		tag("Marie Curie", "nom");
		clickRow(0);
		// Copies the nom that the row 0 click selected.
		menu("Copy Balise");
		// "Pierre" is 6 chars; the paste adds a nom over exactly this selection.
		Frames.edt(() -> f._text1.select(at("Pierre"), at("Pierre") + 6));
		menu("Paste Balise");
		Tag t = f._listetag.search(at("Pierre"));
		assertEquals("nom", t.getBalise().getName());
		assertEquals(at("Pierre") + 6, t.getFin());
		assertEquals(Arrays.asList("<nom>", "</nom>", "<nom>", "</nom>"), rows());
		// copying again adds no tag
		clickRow(0);
		menu("Copy Balise");
		assertEquals(2, f._listetag.size());
	}

	@Test
	public void cutCopyPasteText() throws Exception
	{
		start();
		tag("Pierre", "nom");
		// "Debut: " is 7 chars, hence the +7 here and the -7 below.
		Frames.edt(() -> f._text1.select(at("Debut: "), at("Debut: ") + 7));
		menu("Cut");
		assertEquals(TEXT.replace("Debut: ", ""), f._text1.getDocument());
		// The nom over "Pierre" lies after the cut, so both its ends move back 7.
		assertEquals(at("Pierre") - 7, f._listetag.get(0).getDebut());
		Frames.edt(() -> f._text1.setDot(0));
		menu("Paste");
		assertEquals("Debut: " + TEXT.replace("Debut: ", ""), f._text1.getDocument());
		// The cut removed 7 chars and the paste put 7 back earlier in the text, so offsets past
		// the fourth line match TEXT again and at("Lyon") is valid.
		Frames.edt(() -> f._text1.select(at("Lyon"), at("Lyon") + 4));
		menu("Copy");
		Frames.edt(() -> f._text1.setDot(f._text1.getDocument().length()));
		menu("Paste");
		assertTrue(f._text1.getDocument().endsWith("Lyon.Lyon"));
		// After all the edits, the nom still covers exactly "Pierre".
		assertEquals("Pierre", f._text1.getDocument().substring(f._listetag.get(0).getDebut(), f._listetag.get(0).getFin()));
		// a cut from inside the tag to past its end leaves the tag over what stays of its text
		Frames.edt(() -> f._text1.select(f._listetag.get(0).getDebut() + 3, f._listetag.get(0).getFin() + 4));
		menu("Cut");
		// The tag's end is pulled back to the cut start, leaving its first three letters.
		assertEquals("Pie", f._text1.getDocument().substring(f._listetag.get(0).getDebut(), f._listetag.get(0).getFin()));
	}

	/** Tags s as a nom; returns the para the nom's completion rule added, over the text it covers. */
	String parent(String s) throws Exception
	{
		// A copy of the tags before tagging, so the para that the rule adds is the one not in it.
		List<Tag> before = new ArrayList<Tag>(f._listetag.getListeTag());
		tag(s, "nom");
		for (int i = 0; i < f._listetag.size(); i++)
		{
			Tag t = f._listetag.get(i);
			if (!before.contains(t) && t.getBalise().getName().equals("para"))
				return t.getDebutStringBalise() + TEXT.substring(t.getDebut(), t.getFin()) + t.getFinStringBalise();
		}
		// Null when the rule added no para.
		return null;
	}
}
