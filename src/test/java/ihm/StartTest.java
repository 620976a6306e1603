/*
 * Starts the main window three ways (a DTD on the command line, no preferences file, preferences
 * without a DTD) and checks the palette, toolbar, style box and messages each gives.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

public class StartTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Disposes each window Frames.start opened once the test ends, even after a failed assertion.
	 */
	@Rule
	public TestRule closing = Frames.closing();

	@Test
	public void startShowsTheDtdElementsAndTheToolbar() throws Exception
	{
		File dtd = Frames.write(dir.getRoot(), "a.dtd", Frames.DTD);
		MainFrame f = Frames.start("-dtd", dtd.getPath());
		// The palette lists the elements in the order the DTD declares them.
		assertEquals(Arrays.asList("article", "titre", "para", "nom", "lieu"), Frames.palette(f));
		assertEquals(14, Frames.buttons(f));
		assertEquals("default", f._toolbarstyle.getSelectedItem());
		assertTrue(f._listetag.size() == 0);
	}

	@Test
	public void startWithoutPreferencesFileStillReadsTheText() throws Exception
	{
		File txt = Frames.write(dir.getRoot(), "t.txt", "Le voyage\n");
		MainFrame f = Frames.startWith(null, messages, "-text", txt.getPath());
		assertEquals("Le voyage\n", f._text1.getDocument());
		// With the preferences file deleted, the first message closed by startWith must report the
		// failed load.
		assertTrue(messages.get(0).startsWith("Unable to load the preferences"));
	}

	@Test
	public void startWithNoDtdShowsTheToolbarAndNoMessage() throws Exception
	{
		String conf = new String(Files.readAllBytes(new File("preferences/xmljava.conf").toPath()), "UTF-8");
		// Only the dtdfile attribute is taken out, so the rest of the shipped preferences still
		// apply.
		MainFrame f = Frames.startWith(conf.replace(" dtdfile=\"DTD/article.dtd\"", ""), messages);
		assertEquals(Arrays.asList(), messages);
		assertSame(f.getContentPane(), f.ToolPanel.getParent());
		assertEquals(14, Frames.buttons(f));
		assertEquals("default", f._toolbarstyle.getSelectedItem());
	}

	/** The texts of the message boxes shown (and closed with OK) by Frames.startWith. */
	List<String> messages = new ArrayList<String>();
}
