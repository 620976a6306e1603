/*
 * Drives the style commands through their menus and dialogs, checking the colour the tagged text
 * then shows, the style list, and what editing, saving and loading keep. Each test begins from
 * start, which tags a range as lieu and sets lieu's colour in a named style set. drive clicks a
 * menu item while a Swing timer runs one step per tick. The timer fires on the event thread, even
 * inside a modal dialog's loop, so steps must return quickly and post any click that opens another
 * dialog.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.StyleConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

import dialogtool.Alert;
import dialogtool.CopyStyle;
import dialogtool.WhichName;
import logique.EnsembleStyle;
import logique.SemantiqueRule;
import myEvent.StyleEditBaliseEvent;
import style.ChoiceBalisePanel;
import style.EditStyleDialog;
import style.FontDialog;
import style.SemantiqueStylePanel;

public class StyleTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Rule
	public TestRule closing = Frames.closing();

	/**
	 * Returns true once the step has acted and false when what it waits for is not showing yet, so
	 * it is tried again on the next tick.
	 */
	interface Step { boolean run(); }

	/** Starts with a DTD and a text whose "Paris" is tagged lieu; lieu is red in "default". */
	private MainFrame start() throws Exception
	{
		final MainFrame f = Frames.start(dir.getRoot(), "Marie est a Paris.\n");
		Frames.edt(() -> {
			f._text1.select(11, 16);
			// Tags the range selected just above as lieu, without going through the palette.
			f.BaliseInserted(new StyleEditBaliseEvent(f._styleEditBalise, f._listeBalise.getBaliseByName("lieu")));
		});
		look(f, "default", Color.red);
		return f;
	}

	private static void look(MainFrame f, String style, Color c)
	{
		// Writes the colour straight into lieu's attributes for that style set, with no menu
		// involved.
		StyleConstants.setForeground(f._listeBalise.getBaliseByName("lieu").getStyle(style).getGraphicStyle().getAttributes(), c);
	}

	private static Color styleColour(MainFrame f, String style)
	{
		return StyleConstants.getForeground(f._listeBalise.getBaliseByName("lieu").getStyle(style).getGraphicStyle().getAttributes());
	}

	/** The colour "Paris" shows in the text pane. */
	private static Color shown(MainFrame f)
	{
		// Offset 13 lies in the range start tags, so it carries lieu's look.
		return StyleConstants.getForeground(f._text1.getStyledDocument().getCharacterElement(13).getAttributes());
	}

	private static void addCopy(final MainFrame f, final String name, Color c) throws Exception
	{
		// The clone starts with default's looks; recolouring lieu in the clone alone lets the
		// tests tell the two apart.
		Frames.edt(() -> f.AddStyle((EnsembleStyle) f._listeBalise.getEnsembleStyle("default").clone(name)));
		look(f, name, c);
	}

	private static void select(final MainFrame f, final String style) throws Exception
	{
		Frames.edt(() -> f._toolbarstyle.setSelectedItem(style));
	}

	private static Window dialog(Class<?> type)
	{
		// Matches a window of the type, such as a dialog class, or one holding a component of it,
		// such as a panel.
		for (Window w : Window.getWindows())
			if (w.isShowing() && (type.isInstance(w) || Frames.find(w, type) != null))
				return w;
		return null;
	}

	/** Posted, so that a modal dialog it opens does not hold the timer. */
	private static void click(Container c, String text)
	{
		final AbstractButton b = Frames.button(c, text);
		SwingUtilities.invokeLater(() -> b.doClick(0));
	}

	/** Runs the menu item, and the steps one per timer tick meanwhile (false: tried again). */
	private static void drive(MainFrame f, String item, final Step... steps) throws Exception
	{
		final JMenuItem menu = Frames.item(f, item);
		// at[0] is the next step to run; at[1] counts ticks.
		final int[] at = { 0, 0 };
		final Timer t = new Timer(50, null);
		t.addActionListener(e -> {
			if (at[0] < steps.length && steps[at[0]].run())
				at[0]++;
			// After 200 ticks, about ten seconds, showing dialogs are disposed so a stuck modal
			// loop returns and the assertion below fails.
			if (++at[1] > 200)
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing())
						w.dispose();
		});
		t.start();
		try
		{
			// If the item opens a modal dialog, this returns only after the steps close it.
			Frames.edt(() -> menu.doClick(0));
			// Steps still pending, such as one for a dialog opened by a posted click, get up to
			// 200 more flushes.
			for (int i = 0; i < 200 && at[0] < steps.length; i++)
				Frames.flush();
		}
		finally
		{
			// Stopped even on failure, so no timer drives the next test's windows.
			t.stop();
		}
		assertEquals(steps.length, at[0]);
		Frames.flush();
	}

	private static Step name(final Class<?> type, final String name)
	{
		return () -> {
			Window d = dialog(type);
			if (d == null)
				return false;
			Frames.find(d, JTextField.class).setText(name);
			// The OK click is posted, so the dialog's OK handling runs after this tick returns.
			click(d, "OK");
			return true;
		};
	}

	private static Step file(final File f)
	{
		return () -> {
			JFileChooser c = Frames.showing(JFileChooser.class);
			if (c == null)
				return false;
			c.setSelectedFile(f);
			// Ends the chooser with the approve result, as its approve button would.
			c.approveSelection();
			return true;
		};
	}

	@Test
	public void switchStyleGivesTheTagsItsLook() throws Exception
	{
		MainFrame f = start();
		addCopy(f, "bleu", Color.blue);
		select(f, "default");
		assertEquals(Color.red, shown(f));
		select(f, "bleu");
		assertEquals(Color.blue, shown(f));
		assertEquals("bleu", f._select);
	}

	@Test
	public void newStyleIsAddedAndSelected() throws Exception
	{
		MainFrame f = start();
		drive(f, "New Style", name(WhichName.class, "bleu"));
		assertEquals("[default, bleu]", f._toolbarstyle.getStyle_Vect().toString());
		assertEquals("bleu", f._toolbarstyle.getSelectedItem());
		assertEquals("bleu", f._select);
		// An empty name adds no style and keeps the selection.
		drive(f, "New Style", name(WhichName.class, ""));
		assertEquals(2, f._toolbarstyle.getStyle_Vect().size());
		assertEquals("bleu", f._toolbarstyle.getSelectedItem());
	}

	@Test
	public void copyStyleClonesTheChosenStyle() throws Exception
	{
		final MainFrame f = start();
		addCopy(f, "bleu", Color.blue);
		drive(f, "Copy Style", () -> {
			Window d = dialog(CopyStyle.class);
			if (d == null)
				return false;
			// The source is chosen first, since the name step clicks OK.
			Frames.find(d, JComboBox.class).setSelectedItem("default");
			return name(CopyStyle.class, "copie").run();
		});
		assertEquals("copie", f._toolbarstyle.getSelectedItem());
		assertEquals(Color.red, shown(f));
		look(f, "default", Color.green);
		// Recolouring default leaves the copy red, so the copy has its own attributes.
		assertEquals(Color.red, styleColour(f, "copie"));
	}

	/** Chooses lieu in the open Edit Style dialog, then runs the next step. */
	private static Step[] edit(final Step then, final String button)
	{
		// Holds the dialog the first step finds, for the later steps.
		final Window[] d = new Window[1];
		return new Step[] {
			() -> (d[0] = dialog(EditStyleDialog.class)) != null,
			() -> { Frames.find(d[0], ChoiceBalisePanel.class).changed("lieu"); return true; },
			() -> then.run(),
			() -> { click(d[0], button); return true; } };
	}

	@Test
	public void editStyleChangesTheLookOnOkOnly() throws Exception
	{
		final MainFrame f = start();
		// Black first, so the red chosen in the dialog is a visible change.
		look(f, "default", Color.black);
		final boolean[] inside = new boolean[1];
		drive(f, "Edit Style", edit(() -> {
			Window d = dialog(EditStyleDialog.class);
			Component ok = Frames.button(d, "ok");
			// The ok button's bounds, converted to the dialog's coordinates, must lie within the
			// dialog.
			inside[0] = new Rectangle(d.getSize()).contains(SwingUtilities.convertRectangle(ok.getParent(), ok.getBounds(), d));
			Frames.find(Frames.find(d, FontDialog.class), JComboBox.class).setSelectedItem(Color.red);
			return true;
		}, "ok"));
		assertTrue(inside[0]);
		assertEquals(Color.red, shown(f));
		drive(f, "Edit Style", edit(() -> {
			Frames.find(Frames.find(dialog(EditStyleDialog.class), FontDialog.class), JComboBox.class).setSelectedItem(Color.blue);
			return true;
		}, "Cancel"));
		// Cancel must leave the definition red.
		assertEquals(Color.red, styleColour(f, "default"));
		select(f, "default");
		assertEquals(Color.red, shown(f));
	}

	@Test
	public void completionRuleReadsBackAndABadExpressionIsAlerted() throws Exception
	{
		final MainFrame f = start();
		// Stores a rule with the first flag false and the second true; a plain ok must write back
		// those flags and "Marie".
		rule(f, false, true);
		drive(f, "Edit Style", edit(() -> true, "ok"));
		SemantiqueRule r = f._listeBalise.getBaliseByName("lieu").getRule();
		assertFalse(r.AvantDebut());
		assertTrue(r.AvantFin());
		assertEquals("Marie", r.RegExp1());

		rule(f, true, true);
		final List<String> shown = new ArrayList<String>();
		final String[] alert = new String[1];
		Step[] steps = edit(() -> {
			Container p = Frames.find(dialog(EditStyleDialog.class), SemantiqueStylePanel.class);
			for (JRadioButton b : Frames.all(p, JRadioButton.class))
				if (b.isSelected() && b.getText().matches("before|after"))
					shown.add(b.getText());
			// "[a-" is an unterminated character class, which ok must report in an alert.
			Frames.find(p, JTextField.class).setText("[a-");
			return true;
		}, "ok");
		Step[] all = Arrays.copyOf(steps, steps.length + 1);
		// Runs after the ok click: waits for the alert, keeps its text and presses its second
		// content-pane child.
		all[steps.length] = () -> {
			Window a = dialog(Alert.class);
			if (a == null)
				return false;
			alert[0] = Frames.find(a, JTextPane.class).getText();
			final AbstractButton ok = (AbstractButton) ((JDialog) a).getContentPane().getComponent(1);
			SwingUtilities.invokeLater(() -> ok.doClick(0));
			return true;
		};
		drive(f, "Edit Style", all);
		// the begin row, then the end row
		assertEquals("[before, before]", shown.toString());
		assertTrue(alert[0], alert[0].contains("character class"));
	}

	@Test
	public void rulesOfTwoElementsSetInOneEditStay() throws Exception
	{
		final MainFrame f = start();
		final int[] n = { 0 };
		drive(f, "Edit Style", edit(() -> {
			Window d = dialog(EditStyleDialog.class);
			Container p = Frames.find(d, SemantiqueStylePanel.class);
			// First run: set lieu to insert around the current paragraph, apply if an Apply button
			// exists, switch to nom, and return false so the step runs again with nom shown.
			if (n[0]++ == 0)
			{
				Frames.click(p, "insert this tag");
				Frames.click(p, "arround the current paragraph");
				AbstractButton apply = Frames.button(p, "Apply this rule");
				if (apply != null)
					apply.doClick();
				Frames.find(d, ChoiceBalisePanel.class).changed("nom");
				return false;
			}
			Frames.click(p, "insert this tag");
			return true;
		}, "ok"));
		// Both rules must survive the single ok.
		assertTrue(f._listeBalise.getBaliseByName("lieu").getRule().autourParagraphe());
		assertTrue(f._listeBalise.getBaliseByName("nom").getRule().doSomething());
	}

	private static void rule(MainFrame f, boolean avant1, boolean avant2)
	{
		// Only avant1 and avant2 vary; the first test reads them back as AvantDebut and AvantFin.
		f._listeBalise.getBaliseByName("lieu").getStyle("default").setSemantiqueStyle(
			new SemantiqueRule(false, false, false, true, avant1, avant2, "Marie", "e"));
	}

	@Test
	public void savedStyleLoadsBack() throws Exception
	{
		MainFrame f = start();
		addCopy(f, "rouge", Color.red);
		StyleConstants.setStrikeThrough(f._listeBalise.getBaliseByName("lieu").getStyle("rouge").getGraphicStyle().getAttributes(), true);
		File saved = new File(dir.getRoot(), "r.style");
		drive(f, "Save current Style", file(saved));
		// The colour is made green in memory and default is selected, so only the file can bring
		// back red and the strike-through.
		look(f, "rouge", Color.green);
		select(f, "default");
		drive(f, "Load Style", file(saved));
		assertEquals("rouge", f._toolbarstyle.getSelectedItem());
		assertEquals(Color.red, shown(f));
		assertTrue(StyleConstants.isStrikeThrough(f._text1.getStyledDocument().getCharacterElement(13).getAttributes()));
		// not a style file: the style in force stays
		drive(f, "Load Style", file(new File(dir.getRoot(), "t.txt")));
		assertEquals("rouge", f._toolbarstyle.getSelectedItem());
		assertEquals(Color.red, shown(f));
	}

	@Test
	public void defaultStyleFileIsReadAtStart() throws Exception
	{
		File conf = new File("preferences/xmljava.conf");
		File def = new File("preferences/default.style");
		byte[] confWas = Files.readAllBytes(conf.toPath());
		// null records that default.style must be deleted afterwards.
		byte[] defWas = def.exists() ? Files.readAllBytes(def.toPath()) : null;
		MainFrame f = start();
		try
		{
			addCopy(f, "bleu", Color.blue);
			Frames.edt(() -> Frames.item(f, "Save style in 'default.style'").doClick(0));
			// The replace changes nothing unless the shipped preferences hold an empty
			// defaultstyle.
			Files.write(conf.toPath(), new String(confWas, "UTF-8")
				.replace("defaultstyle=\"\"", "defaultstyle=\"preferences/default.style\"").getBytes("UTF-8"));
			// Frames.start records this second window, so the closing rule disposes it.
			MainFrame g = Frames.start("-dtd", new File(dir.getRoot(), "a.dtd").getPath());
			assertEquals("bleu", g._toolbarstyle.getSelectedItem());
			assertEquals(Color.blue, styleColour(g, "bleu"));
		}
		finally
		{
			// Puts the shipped files back even when an assertion fails.
			Files.write(conf.toPath(), confWas);
			if (defWas == null)
				def.delete();
			else
				Files.write(def.toPath(), defWas);
		}
	}
}
