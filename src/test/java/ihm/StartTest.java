package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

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
}
