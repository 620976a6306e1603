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
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.NodeList;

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

	interface Step { boolean run(); }

	/** Starts with a DTD and a text whose "Paris" is tagged lieu; lieu is red in "default". */
	private MainFrame start() throws Exception
	{
		File dtd = Frames.write(dir.getRoot(), "a.dtd", Frames.DTD);
		File txt = Frames.write(dir.getRoot(), "t.txt", "Marie est a Paris.\n");
		final MainFrame f = Frames.start("-dtd", dtd.getPath(), "-text", txt.getPath());
		Frames.edt(() -> {
			f._text1.select(11, 16);
			f.BaliseInserted(new StyleEditBaliseEvent(f._styleEditBalise, f._listeBalise.getBaliseByName("lieu")));
		});
		look(f, "default", Color.red);
		return f;
	}

	private static void look(MainFrame f, String style, Color c)
	{
		StyleConstants.setForeground(f._listeBalise.getBaliseByName("lieu").getStyle(style).getGraphicStyle().getAttributes(), c);
	}

	private static Color styleColour(MainFrame f, String style)
	{
		return StyleConstants.getForeground(f._listeBalise.getBaliseByName("lieu").getStyle(style).getGraphicStyle().getAttributes());
	}

	/** The colour "Paris" shows in the text pane. */
	private static Color shown(MainFrame f)
	{
		return StyleConstants.getForeground(f._text1.getStyledDocument().getCharacterElement(13).getAttributes());
	}

	private static void addCopy(final MainFrame f, final String name, Color c) throws Exception
	{
		Frames.edt(() -> f.AddStyle((EnsembleStyle) f._listeBalise.getEnsembleStyle("default").clone(name)));
		look(f, name, c);
	}

	private static void select(final MainFrame f, final String style) throws Exception
	{
		Frames.edt(() -> f._toolbarstyle.setSelectedItem(style));
	}

	private static JMenuItem item(MainFrame f, String text)
	{
		for (int i = 0; i < f.mBalise.getItemCount(); i++)
			if (f.mBalise.getItem(i) != null && f.mBalise.getItem(i).getText().trim().equals(text))
				return f.mBalise.getItem(i);
		throw new AssertionError(text);
	}

	private static Window dialog(Class<?> type)
	{
		for (Window w : Window.getWindows())
			if (w.isShowing() && (type.isInstance(w) || find(w, type, null) != null))
				return w;
		return null;
	}

	private static <T> List<T> all(Container c, Class<T> type, List<T> l)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				l.add(type.cast(child));
			if (child instanceof Container)
				all((Container) child, type, l);
		}
		return l;
	}

	private static <T> T find(Container c, Class<T> type, String text)
	{
		for (T t : all(c, type, new ArrayList<T>()))
			if (text == null || text.equals(((AbstractButton) t).getText()))
				return t;
		return null;
	}

	/** Posted, so that a modal dialog it opens does not hold the timer. */
	private static void click(Container c, String text)
	{
		final AbstractButton b = find(c, AbstractButton.class, text);
		SwingUtilities.invokeLater(() -> b.doClick(0));
	}

	/** Runs the menu item, and the steps one per timer tick meanwhile (false: tried again). */
	private static void drive(final JMenuItem menu, final Step... steps) throws Exception
	{
		final int[] at = { 0, 0 };
		final Timer t = new Timer(50, null);
		t.addActionListener(e -> {
			if (at[0] < steps.length && steps[at[0]].run())
				at[0]++;
			if (++at[1] > 200)
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing())
						w.dispose();
		});
		t.start();
		try
		{
			Frames.edt(() -> menu.doClick(0));
			for (int i = 0; i < 200 && at[0] < steps.length; i++)
				Frames.flush();
		}
		finally
		{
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
			find(d, JTextField.class, null).setText(name);
			click(d, "OK");
			return true;
		};
	}

	private static Step file(final File f)
	{
		return () -> {
			Window d = dialog(JFileChooser.class);
			if (d == null)
				return false;
			JFileChooser c = find(d, JFileChooser.class, null);
			c.setSelectedFile(f);
			c.approveSelection();
			return true;
		};
	}

	@Test
	public void switchStyleGivesTheTagsItsLook() throws Exception
	{
		MainFrame f = start();
		try
		{
			addCopy(f, "bleu", Color.blue);
			select(f, "default");
			assertEquals(Color.red, shown(f));
			select(f, "bleu");
			assertEquals(Color.blue, shown(f));
			assertEquals("bleu", f._select);
		}
		finally
		{
			Frames.close(f);
		}
	}

	@Test
	public void newStyleIsAddedAndSelected() throws Exception
	{
		MainFrame f = start();
		try
		{
			drive(item(f, "New Style"), name(WhichName.class, "bleu"));
			assertEquals("[default, bleu]", f._toolbarstyle.getStyle_Vect().toString());
			assertEquals("bleu", f._toolbarstyle.getSelectedItem());
			assertEquals("bleu", f._select);
			drive(item(f, "New Style"), name(WhichName.class, ""));
			assertEquals(2, f._toolbarstyle.getStyle_Vect().size());
			assertEquals("bleu", f._toolbarstyle.getSelectedItem());
		}
		finally
		{
			Frames.close(f);
		}
	}

	@Test
	public void copyStyleClonesTheChosenStyle() throws Exception
	{
		final MainFrame f = start();
		try
		{
			addCopy(f, "bleu", Color.blue);
			drive(item(f, "Copy Style"), () -> {
				Window d = dialog(CopyStyle.class);
				if (d == null)
					return false;
				find(d, JComboBox.class, null).setSelectedItem("default");
				return name(CopyStyle.class, "copie").run();
			});
			assertEquals("copie", f._toolbarstyle.getSelectedItem());
			assertEquals(Color.red, shown(f));
			look(f, "default", Color.green);
			assertEquals(Color.red, styleColour(f, "copie"));
		}
		finally
		{
			Frames.close(f);
		}
	}

	/** Chooses lieu in the open Edit Style dialog, then runs the next step. */
	private static Step[] edit(final Step then, final String button)
	{
		final Window[] d = new Window[1];
		return new Step[] {
			() -> (d[0] = dialog(EditStyleDialog.class)) != null,
			() -> { find(d[0], ChoiceBalisePanel.class, null).changed("lieu"); return true; },
			() -> then.run(),
			() -> { click(d[0], button); return true; } };
	}

	@Test
	public void editStyleChangesTheLookOnOkOnly() throws Exception
	{
		final MainFrame f = start();
		try
		{
			look(f, "default", Color.black);
			final boolean[] inside = new boolean[1];
			drive(item(f, "Edit Style"), edit(() -> {
				Window d = dialog(EditStyleDialog.class);
				Component ok = find(d, AbstractButton.class, "ok");
				inside[0] = new Rectangle(d.getSize()).contains(SwingUtilities.convertRectangle(ok.getParent(), ok.getBounds(), d));
				find(find(d, FontDialog.class, null), JComboBox.class, null).setSelectedItem(Color.red);
				return true;
			}, "ok"));
			assertTrue(inside[0]);
			assertEquals(Color.red, shown(f));
			drive(item(f, "Edit Style"), edit(() -> {
				find(find(dialog(EditStyleDialog.class), FontDialog.class, null), JComboBox.class, null).setSelectedItem(Color.blue);
				return true;
			}, "Cancel"));
			assertEquals(Color.red, styleColour(f, "default"));
			select(f, "default");
			assertEquals(Color.red, shown(f));
		}
		finally
		{
			Frames.close(f);
		}
	}

	@Test
	public void completionRuleReadsBackAndABadExpressionIsAlerted() throws Exception
	{
		final MainFrame f = start();
		try
		{
			rule(f, false, true);
			drive(item(f, "Edit Style"), edit(() -> true, "ok"));
			SemantiqueRule r = f._listeBalise.getBaliseByName("lieu").getRule();
			assertFalse(r.AvantDebut());
			assertTrue(r.AvantFin());
			assertEquals("Marie", r.RegExp1());

			rule(f, true, true);
			final List<String> shown = new ArrayList<String>();
			final String[] alert = new String[1];
			Step[] steps = edit(() -> {
				Container p = find(dialog(EditStyleDialog.class), SemantiqueStylePanel.class, null);
				for (JRadioButton b : all(p, JRadioButton.class, new ArrayList<JRadioButton>()))
					if (b.isSelected() && b.getText().matches("before|after"))
						shown.add(b.getText());
				find(p, JTextField.class, null).setText("[a-");
				return true;
			}, "ok");
			Step[] all = Arrays.copyOf(steps, steps.length + 1);
			all[steps.length] = () -> {
				Window a = dialog(Alert.class);
				if (a == null)
					return false;
				alert[0] = find(a, JTextPane.class, null).getText();
				final AbstractButton ok = (AbstractButton) ((JDialog) a).getContentPane().getComponent(1);
				SwingUtilities.invokeLater(() -> ok.doClick(0));
				return true;
			};
			drive(item(f, "Edit Style"), all);
			// the begin row, then the end row
			assertEquals("[before, before]", shown.toString());
			assertTrue(alert[0], alert[0].contains("character class"));
		}
		finally
		{
			Frames.close(f);
		}
	}

	private static void rule(MainFrame f, boolean avant1, boolean avant2)
	{
		f._listeBalise.getBaliseByName("lieu").getStyle("default").setSemantiqueStyle(
			new SemantiqueRule(false, false, false, true, avant1, avant2, "Marie", "e"));
	}

	@Test
	public void savedStyleLoadsBack() throws Exception
	{
		MainFrame f = start();
		try
		{
			addCopy(f, "rouge", Color.red);
			File saved = new File(dir.getRoot(), "r.style");
			drive(item(f, "Save current Style"), file(saved));
			look(f, "rouge", Color.green);
			select(f, "default");
			drive(item(f, "Load Style"), file(saved));
			assertEquals("rouge", f._toolbarstyle.getSelectedItem());
			assertEquals(Color.red, shown(f));
		}
		finally
		{
			Frames.close(f);
		}
	}

	@Test
	public void defaultStyleFileIsReadAtStart() throws Exception
	{
		File conf = new File("preferences/xmljava.conf");
		File def = new File("preferences/default.style");
		byte[] confWas = Files.readAllBytes(conf.toPath());
		byte[] defWas = def.exists() ? Files.readAllBytes(def.toPath()) : null;
		MainFrame f = start();
		MainFrame g = null;
		try
		{
			addCopy(f, "bleu", Color.blue);
			Frames.edt(() -> item(f, "Save style in 'default.style'").doClick(0));
			NodeList styles = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(def).getElementsByTagName("Style");
			assertEquals(2, styles.getLength());
			assertEquals("default", styles.item(0).getAttributes().getNamedItem("name").getNodeValue());
			Files.write(conf.toPath(), new String(confWas, "UTF-8")
				.replace("defaultstyle=\"\"", "defaultstyle=\"preferences/default.style\"").getBytes("UTF-8"));
			g = Frames.start("-dtd", new File(dir.getRoot(), "a.dtd").getPath());
			assertEquals("default", g._toolbarstyle.getSelectedItem());
			assertEquals(Color.red, styleColour(g, "default"));
		}
		finally
		{
			Files.write(conf.toPath(), confWas);
			if (defWas == null)
				def.delete();
			else
				Files.write(def.toPath(), defWas);
			Frames.close(f);
			if (g != null)
				Frames.close(g);
		}
	}
}
