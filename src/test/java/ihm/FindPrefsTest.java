/*
 * Drives the search dialog and the preference dialog. The search tests run wholly inside one
 * event-thread task, clicking options by label and checking the pane's selection after each find.
 * The preference tests open dialogs from menu items posted with invokeLater and get them through
 * dialogWith, which polls the open windows for one holding a given button. One test writes
 * preferences/xmljava.conf and restores its original bytes in a finally block.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

public class FindPrefsTest
{
	/**
	 * "de" occurs only twice, at 13 and at 34.
	 */
	static final String TEXT = "Marie partie de Paris.\nElle parle de science.\n";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Rule
	public TestRule closing = Frames.closing();

	private MainFrame start() throws Exception
	{
		return Frames.start(dir.getRoot(), TEXT);
	}

	@Test
	public void findAndNextFindSelectTheMatches() throws Exception
	{
		final MainFrame f = start();
		final SearchDialog sd = f._searchdialog;
		final int de1 = TEXT.indexOf("de"), de2 = TEXT.lastIndexOf("de");
		Frames.edt(new Runnable() { public void run()
		{
			Frames.item(f, "Find").doClick();
			assertTrue(sd.isShowing());
			sd.text.setText("de");
			// One-search mode; each Find click moves to the next match.
			Frames.click(sd, "one search");
			sd.getFind().doClick();
			assertEquals(de1, f._text1.getSelectionStart());
			sd.getFind().doClick();
			assertEquals(de2, f._text1.getSelectionStart());
			// With "up", the search goes back from the selection to the match at 13.
			Frames.click(sd, "up");
			sd.getFind().doClick();
			assertEquals(de1, f._text1.getSelectionStart());
			Frames.click(sd, "down");
			Frames.click(sd, "Regular Expression");
			// The caret goes to 0 so the regex search starts from the text's start.
			f._text1.m_monitor.setCaretPosition(0);
			sd.text.setText("par[a-z]s");
			sd.getFind().doClick();
			// Before the case option is clicked, par[a-z]s finds nothing, since the text only has
			// "Paris" with a capital P; after the click it matches.
			assertNull(f._text1.m_monitor.getSelectedText());
			Frames.click(sd, "case sensitive");
			sd.getFind().doClick();
			assertEquals("Paris", f._text1.m_monitor.getSelectedText());
			sd.text.setText("Zorro");
			sd.getFind().doClick();
			// A search with no match keeps the previous selection.
			assertEquals("Paris", f._text1.m_monitor.getSelectedText());
			Frames.click(sd, "Regular Expression");
			Frames.click(sd, "from top");
			sd.text.setText("de");
			Frames.click(sd, "Cancel");
			assertFalse(sd.isShowing());
			// With the dialog hidden, next Find reuses "de" and selects the match at 34.
			Frames.item(f, "next Find").doClick();
			assertEquals(de2, f._text1.getSelectionStart());
			assertEquals("de", f._text1.m_monitor.getSelectedText());
		}});
	}

	@Test
	public void regexUpFromTopSelectsTheNearestMatchAbove() throws Exception
	{
		final MainFrame f = start();
		final SearchDialog sd = f._searchdialog;
		Frames.edt(new Runnable() { public void run()
		{
			Frames.item(f, "Find").doClick();
			// The caret sits at the text's end, so an upward search meets the last match first.
			f._text1.m_monitor.setCaretPosition(TEXT.length());
			sd.text.setText("d[a-z]");
			Frames.click(sd, "Regular Expression");
			Frames.click(sd, "up");
			sd.getFind().doClick();
			assertEquals(TEXT.lastIndexOf("de"), f._text1.getSelectionStart());
		}});
	}

	@Test
	public void preferenceCancelOkAndToolbar() throws Exception
	{
		final MainFrame f = start();
		// Fourteen toolbar buttons with the preferences as read at start.
		assertEquals(14, Frames.buttons(f));
		assertFalse(f._strictDTD);
		// The dialog is found by its Save button.
		final Dialog d = open(f, "Preference", "Save");
		Frames.edt(new Runnable() { public void run()
		{
			Frames.click(d, "Allows to insert all the most specific tags");
			Frames.click(d, "Cancel");
		}});
		// After Cancel the strict-DTD choice stays off.
		assertFalse(f._strictDTD);
		assertFalse(d.isShowing());
		// Opened again, the dialog shows the preferences in force; ok with nothing changed keeps them.
		open(f, "Preference", "Save");
		Frames.edt(new Runnable() { public void run()
		{
			assertTrue(Frames.find(d, JTabbedPane.class).isShowing());
			assertFalse(Frames.button(d, "Allows to insert all the most specific tags").isSelected());
			Frames.click(d, "ok");
		}});
		assertEquals(14, Frames.buttons(f));
		assertFalse(f._strictDTD);
		open(f, "Preference", "Save");
		changeFontAndToolbar(d);
		Frames.edt(new Runnable() { public void run()
		{
			Frames.click(d, "Allows to insert all the most specific tags");
			Frames.click(d, "ok");
		}});
		assertTrue(f._strictDTD);
		// Hiding Export to HTML leaves 13 buttons, and the plain text is now bold.
		assertEquals(13, Frames.buttons(f));
		assertTrue(StyleConstants.isBold(f._text1.getStyledDocument().getCharacterElement(1).getAttributes()));
		// Edits on the Fonts and Toolbar tabs, then Cancel: opened again, the dialog shows the preferences in force, and ok keeps them.
		open(f, "Preference", "Save");
		changeFontAndToolbar(d);
		Frames.edt(new Runnable() { public void run()
		{
			Frames.find(d, JTabbedPane.class).setSelectedIndex(1);
			Frames.click(d, "Cancel");
		}});
		open(f, "Preference", "Save");
		Frames.edt(new Runnable() { public void run()
		{
			// The reopened dialog shows the applied preferences (Bold on, Visible off), not the
			// cancelled edits.
			assertTrue(Frames.button(d, "Bold").isSelected());
			assertFalse(Frames.button(d, "Visible").isSelected());
			Frames.click(d, "ok");
		}});
		assertEquals(13, Frames.buttons(f));
		assertTrue(StyleConstants.isBold(f._text1.getStyledDocument().getCharacterElement(1).getAttributes()));
	}

	@Test(timeout = 30000)
	public void preferenceSaveIsReadBackAtTheNextStart() throws Exception
	{
		File conf = new File("preferences/xmljava.conf");
		// The file's bytes are kept so the finally block can put them back after Save rewrites it.
		byte[] shipped = Files.readAllBytes(conf.toPath());
		MainFrame f = start();
		// A folder name with &, quotes and a space, checked after a round trip through the saved
		// file.
		final String folder = new File(dir.getRoot(), "R&D \"2\"").getPath();
		try
		{
			final Dialog d = open(f, "Preference", "Save");
			changeFontAndToolbar(d);
			Frames.edt(new Runnable() { public void run()
			{
				Frames.find(d, TabbedPreference.FilePreference.class)._workingfolder_field.setText(folder);
				Frames.click(d, "Save");
				Frames.click(d, "Cancel");
			}});
			// Closes this frame; the next start reads the saved file.
			Frames.close(f);
			MainFrame g = start();
			assertTrue(StyleConstants.isBold(g._pref.getAttributesPlainText().getAttributes()));
			assertEquals(13, Frames.buttons(g));
			for (Tooletat t : g._pref.getToolbarconf())
				assertEquals(t.getNom(), !t.getNom().equals("Export to HTML"), t.getVisible());
			assertEquals(f._tabbedPref.getColorDefault(), g._pref.getColorDefault());
			assertEquals(folder, g._pref.getDefaultDirectorie());
		}
		finally
		{
			Files.write(conf.toPath(), shipped);
		}
	}

	@Test
	public void preferencesWithNoDefaultColourLoad() throws Exception
	{
		String conf = new String(Files.readAllBytes(new File("preferences/xmljava.conf").toPath()), "UTF-8");
		// Starts with the Colors element emptied; (?s) lets .* span line ends.
		MainFrame f = Frames.startWith(conf.replaceAll("(?s)<Colors>.*</Colors>", "<Colors>\n</Colors>"), new ArrayList<String>());
		assertTrue(f._pref.getColorDefault().isEmpty());
	}

	@Test
	public void aboutShowsTheBox() throws Exception
	{
		MainFrame f = start();
		final Dialog d = open(f, "about", "OK");
		assertEquals("about", d.getTitle());
		assertEquals(JOptionPane.INFORMATION_MESSAGE, Frames.find(d, JOptionPane.class).getMessageType());
		Frames.edt(new Runnable() { public void run() { Frames.click(d, "OK"); }});
		assertFalse(d.isShowing());
	}

	@Test
	public void quitAnsweredNoKeepsTheWindow() throws Exception
	{
		final MainFrame f = start();
		SwingUtilities.invokeLater(new Runnable() { public void run()
		{
			// The close is posted for later, so the confirmation it raises can be found from this
			// thread.
			f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
		}});
		final Dialog d = dialogWith("No");
		// A yes/no confirmation owned by the frame.
		assertEquals(JOptionPane.YES_NO_OPTION, Frames.find(d, JOptionPane.class).getOptionType());
		assertSame(f, d.getOwner());
		Frames.edt(new Runnable() { public void run() { Frames.click(d, "No"); }});
		assertTrue(f.isShowing());
		// The quit menu item asks the same question.
		final Dialog d2 = open(f, "quit", "No");
		Frames.edt(new Runnable() { public void run() { Frames.click(d2, "No"); }});
		assertTrue(f.isShowing());
	}

	/** Makes the plain text bold on the Fonts tab and hides "Export to HTML" on the Toolbar tab. */
	private static void changeFontAndToolbar(final Dialog d) throws Exception
	{
		final JTabbedPane tabs = Frames.find(d, JTabbedPane.class);
		// The Bold option is on tab 1 and the tool list on tab 3.
		Frames.edt(new Runnable() { public void run() { tabs.setSelectedIndex(1); }});
		Frames.edt(new Runnable() { public void run() { Frames.click(d, "Bold"); }});
		Frames.edt(new Runnable() { public void run() { tabs.setSelectedIndex(3); }});
		Frames.edt(new Runnable() { public void run()
		{
			TabbedPreference.Toolbarconfiguration t = Frames.find(d, TabbedPreference.Toolbarconfiguration.class);
			// Row 6 of the tool list is Export to HTML; a click 2 pixels inside its bounds makes
			// it the current entry, checked through tabetat[index].
			Rectangle r = t._listtool.getCellBounds(6, 6);
			t._listtool.dispatchEvent(new MouseEvent(t._listtool, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false));
			assertEquals("Export to HTML", t.tabetat[t.index].getNom());
			Frames.click(d, "Visible");
		}});
	}

	private static Dialog open(final MainFrame f, final String menuItem, String button) throws Exception
	{
		// Posted with invokeLater because the dialog the item opens can block until closed; the
		// caller finds it with dialogWith.
		SwingUtilities.invokeLater(new Runnable() { public void run() { Frames.item(f, menuItem).doClick(); }});
		return dialogWith(button);
	}

	/** The showing dialog that holds a button with this text; bounded wait. */
	private static Dialog dialogWith(final String button) throws Exception
	{
		final Dialog[] d = new Dialog[1];
		// Up to 200 scans of all windows on the event thread, with no pause between them.
		for (int i = 0; i < 200 && d[0] == null; i++)
			SwingUtilities.invokeAndWait(new Runnable() { public void run()
			{
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing() && Frames.button(w, button) != null)
						d[0] = (Dialog) w;
			}});
		// Fails, naming the button, when no showing dialog holds it.
		assertTrue("no dialog with " + button, d[0] != null);
		return d[0];
	}
}
