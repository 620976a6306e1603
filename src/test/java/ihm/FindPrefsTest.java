package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FindPrefsTest
{
	static final String TEXT = "Marie partie de Paris.\nElle parle de science.\n";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private MainFrame start() throws Exception
	{
		File dtd = Frames.write(dir.getRoot(), "a.dtd", Frames.DTD);
		File text = Frames.write(dir.getRoot(), "t.txt", TEXT);
		return Frames.start("-dtd", dtd.getPath(), "-text", text.getPath());
	}

	@Test
	public void findAndNextFindSelectTheMatches() throws Exception
	{
		final MainFrame f = start();
		final SearchDialog sd = f._searchdialog;
		final int de1 = TEXT.indexOf("de"), de2 = TEXT.lastIndexOf("de");
		try
		{
			Frames.edt(new Runnable() { public void run()
			{
				item(f, "Find").doClick();
				assertTrue(sd.isShowing());
				sd.text.setText("de");
				click(sd, "one search");
				sd.getFind().doClick();
				assertEquals(de1, f._text1.getSelectionStart());
				sd.getFind().doClick();
				assertEquals(de2, f._text1.getSelectionStart());
				click(sd, "up");
				sd.getFind().doClick();
				assertEquals(de1, f._text1.getSelectionStart());
				click(sd, "down");
				click(sd, "Regular Expression");
				f._text1.m_monitor.setCaretPosition(0);
				sd.text.setText("par[a-z]s");
				sd.getFind().doClick();
				assertNull(f._text1.m_monitor.getSelectedText());
				click(sd, "case sensitive");
				sd.getFind().doClick();
				assertEquals("Paris", f._text1.m_monitor.getSelectedText());
				sd.text.setText("Zorro");
				sd.getFind().doClick();
				assertEquals("Paris", f._text1.m_monitor.getSelectedText());
				click(sd, "Regular Expression");
				click(sd, "from top");
				sd.text.setText("de");
				click(sd, "Cancel");
				assertFalse(sd.isShowing());
				item(f, "next Find").doClick();
				assertEquals(de2, f._text1.getSelectionStart());
				assertEquals("de", f._text1.m_monitor.getSelectedText());
			}});
		}
		finally
		{
			Frames.close(f);
		}
	}

	@Test
	public void preferenceCancelOkAndToolbar() throws Exception
	{
		final MainFrame f = start();
		try
		{
			assertEquals(14, buttons(f));
			assertFalse(f._strictDTD);
			final Dialog d = open(f, "Preference", "Save");
			Frames.edt(new Runnable() { public void run()
			{
				click(d, "Allows to insert all the most specific tags");
				click(d, "Cancel");
			}});
			assertFalse(f._strictDTD);
			assertFalse(d.isShowing());
			// Opened again, the dialog shows the preferences in force; ok with nothing changed keeps them.
			open(f, "Preference", "Save");
			Frames.edt(new Runnable() { public void run()
			{
				assertTrue(find(d, JTabbedPane.class, null).isShowing());
				assertFalse(((AbstractButton) find(d, AbstractButton.class, "Allows to insert all the most specific tags")).isSelected());
				click(d, "ok");
			}});
			assertEquals(14, buttons(f));
			assertFalse(f._strictDTD);
			open(f, "Preference", "Save");
			changeFontAndToolbar(d);
			Frames.edt(new Runnable() { public void run()
			{
				click(d, "Allows to insert all the most specific tags");
				click(d, "ok");
			}});
			assertTrue(f._strictDTD);
			assertEquals(13, buttons(f));
			assertTrue(StyleConstants.isBold(f._text1.getStyledDocument().getCharacterElement(1).getAttributes()));
		}
		finally
		{
			Frames.close(f);
		}
	}

	@Test
	public void preferenceSaveIsReadBackAtTheNextStart() throws Exception
	{
		File conf = new File("preferences/xmljava.conf");
		byte[] shipped = Files.readAllBytes(conf.toPath());
		MainFrame f = start();
		MainFrame g = null;
		try
		{
			final Dialog d = open(f, "Preference", "Save");
			changeFontAndToolbar(d);
			Frames.edt(new Runnable() { public void run() { click(d, "Save"); click(d, "Cancel"); }});
			Frames.close(f);
			g = start();
			assertTrue(StyleConstants.isBold(g._pref.getAttributesPlainText().getAttributes()));
			assertEquals(13, buttons(g));
			for (Tooletat t : g._pref.getToolbarconf())
				assertEquals(t.getNom(), !t.getNom().equals("Export to HTML"), t.getVisible());
			assertEquals(f._tabbedPref.getColorDefault(), g._pref.getColorDefault());
		}
		finally
		{
			Files.write(conf.toPath(), shipped);
			Frames.close(f);
			if (g != null)
				Frames.close(g);
		}
	}

	@Test
	public void aboutShowsTheBox() throws Exception
	{
		MainFrame f = start();
		try
		{
			final Dialog d = open(f, "about", "OK");
			assertEquals("about", d.getTitle());
			assertTrue(String.valueOf(find(d, JOptionPane.class, null).getMessage()).startsWith("Plume"));
			Frames.edt(new Runnable() { public void run() { click(d, "OK"); }});
			assertFalse(d.isShowing());
		}
		finally
		{
			Frames.close(f);
		}
	}

	@Test
	public void quitAnsweredNoKeepsTheWindow() throws Exception
	{
		final MainFrame f = start();
		try
		{
			SwingUtilities.invokeLater(new Runnable() { public void run()
			{
				f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
			}});
			final Dialog d = dialogWith("No");
			assertEquals("Quit Plume", find(d, JOptionPane.class, null).getMessage());
			Frames.edt(new Runnable() { public void run() { click(d, "No"); }});
			assertTrue(f.isShowing());
			final Dialog d2 = open(f, "quit", "No");
			Frames.edt(new Runnable() { public void run() { click(d2, "No"); }});
			assertTrue(f.isShowing());
		}
		finally
		{
			Frames.close(f);
		}
	}

	/** Makes the plain text bold on the Fonts tab and hides "Export to HTML" on the Toolbar tab. */
	private static void changeFontAndToolbar(final Dialog d) throws Exception
	{
		final JTabbedPane tabs = find(d, JTabbedPane.class, null);
		Frames.edt(new Runnable() { public void run() { tabs.setSelectedIndex(1); }});
		Frames.edt(new Runnable() { public void run() { click(d, "Bold"); }});
		Frames.edt(new Runnable() { public void run() { tabs.setSelectedIndex(3); }});
		Frames.edt(new Runnable() { public void run()
		{
			TabbedPreference.Toolbarconfiguration t = find(d, TabbedPreference.Toolbarconfiguration.class, null);
			Rectangle r = t._listtool.getCellBounds(6, 6);
			t._listtool.dispatchEvent(new MouseEvent(t._listtool, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false));
			assertEquals("Export to HTML", t.tabetat[t.index].getNom());
			click(d, "Visible");
		}});
	}

	private static Dialog open(final MainFrame f, final String menuItem, String button) throws Exception
	{
		SwingUtilities.invokeLater(new Runnable() { public void run() { item(f, menuItem).doClick(); }});
		return dialogWith(button);
	}

	/** The showing dialog that holds a button with this text; bounded wait. */
	private static Dialog dialogWith(final String button) throws Exception
	{
		final Dialog[] d = new Dialog[1];
		for (int i = 0; i < 200 && d[0] == null; i++)
			SwingUtilities.invokeAndWait(new Runnable() { public void run()
			{
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing() && find(w, AbstractButton.class, button) != null)
						d[0] = (Dialog) w;
			}});
		assertTrue("no dialog with " + button, d[0] != null);
		return d[0];
	}

	private static int buttons(MainFrame f)
	{
		int n = 0;
		for (Component c : f._toolBar.getComponents())
			if (c instanceof JButton)
				n++;
		return n;
	}

	static JMenuItem item(MainFrame f, String text)
	{
		for (int i = 0; i < f._menuBar.getMenuCount(); i++)
		{
			JMenu m = f._menuBar.getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++)
				if (m.getItem(j) != null && text.equals(m.getItem(j).getText()))
					return m.getItem(j);
		}
		throw new AssertionError("no menu item " + text);
	}

	static void click(Container c, String text)
	{
		((AbstractButton) find(c, AbstractButton.class, text)).doClick();
	}

	/** The first component of this type (an AbstractButton with this text when text is given). */
	static <T> T find(Container c, Class<T> type, String text)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container)
			{
				T t = find((Container) child, type, text);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
