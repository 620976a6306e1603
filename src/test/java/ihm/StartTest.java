package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

public class StartTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Rule
	public TestRule closing = Frames.closing();

	@Test
	public void startShowsTheDtdElementsAndTheToolbar() throws Exception
	{
		File dtd = Frames.write(dir.getRoot(), "a.dtd", Frames.DTD);
		MainFrame f = Frames.start("-dtd", dtd.getPath());
		assertEquals(Arrays.asList("article", "titre", "para", "nom", "lieu"), Frames.palette(f));
		assertEquals(14, Frames.buttons(f));
		assertEquals("default", f._toolbarstyle.getSelectedItem());
		assertTrue(f._listetag.size() == 0);
	}

	@Test
	public void startWithoutPreferencesFileStillReadsTheText() throws Exception
	{
		File txt = Frames.write(dir.getRoot(), "t.txt", "Le voyage\n");
		MainFrame f = startWith(null, "-text", txt.getPath());
		assertEquals("Le voyage\n", f._text1.getDocument());
		assertTrue(messages.get(0).startsWith("Unable to load the preferences"));
	}

	@Test
	public void startWithNoDtdShowsTheToolbarAndNoMessage() throws Exception
	{
		String conf = new String(Files.readAllBytes(new File("preferences/xmljava.conf").toPath()), "UTF-8");
		MainFrame f = startWith(conf.replace(" dtdfile=\"DTD/article.dtd\"", ""));
		assertEquals(Arrays.asList(), messages);
		assertSame(f.getContentPane(), f.ToolPanel.getParent());
		assertEquals(14, Frames.buttons(f));
		assertEquals("default", f._toolbarstyle.getSelectedItem());
	}

	/** The texts of the message boxes shown (and closed with OK) by startWith. */
	List<String> messages = new ArrayList<String>();

	/** Starts with conf as the preferences file (none if null), then puts the shipped file back. */
	MainFrame startWith(String conf, String... args) throws Exception
	{
		File file = new File("preferences/xmljava.conf");
		byte[] shipped = Files.readAllBytes(file.toPath());
		Thread ok = new Thread(() -> {
			try
			{
				while (true)
				{
					Thread.sleep(100);
					SwingUtilities.invokeLater(() -> {
						for (Window w : Window.getWindows())
							if (w instanceof Dialog && w.isShowing() && Frames.find(w, JOptionPane.class) != null)
							{
								messages.add(String.valueOf(Frames.find(w, JOptionPane.class).getMessage()));
								Frames.click(w, "OK");
							}
					});
				}
			}
			catch (InterruptedException e)
			{
			}
		});
		try
		{
			if (conf == null)
				file.delete();
			else
				Files.write(file.toPath(), conf.getBytes("UTF-8"));
			ok.start();
			return Frames.start(args);
		}
		finally
		{
			ok.interrupt();
			Files.write(file.toPath(), shipped);
		}
	}
}
