package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void startShowsTheDtdElementsAndTheToolbar() throws Exception
	{
		File dtd = Frames.write(dir.getRoot(), "a.dtd", Frames.DTD);
		MainFrame f = Frames.start("-dtd", dtd.getPath());
		try
		{
			assertEquals(Arrays.asList("article", "titre", "para", "nom", "lieu"), Frames.palette(f));
			int buttons = 0;
			for (Component c : f._toolBar.getComponents())
				if (c instanceof JButton)
					buttons++;
			assertEquals(14, buttons);
			assertEquals("default", f._toolbarstyle.getSelectedItem());
			assertTrue(f._listetag.size() == 0);
		}
		finally
		{
			Frames.close(f);
		}
	}
}
