package ihm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Starts the main window as MainFrame.main does (without the splash screen) and writes the small
 * files the tests load. The working directory is the project root, so init reads the shipped
 * preferences.
 */
class Frames
{
	static final String DTD =
		"<!ELEMENT article (titre?, para*)>\n"
		+ "<!ELEMENT titre (#PCDATA)>\n"
		+ "<!ELEMENT para (#PCDATA | nom | lieu)*>\n"
		+ "<!ATTLIST para type CDATA #IMPLIED>\n"
		+ "<!ELEMENT nom (#PCDATA)>\n"
		+ "<!ATTLIST nom ref CDATA #REQUIRED>\n"
		+ "<!ELEMENT lieu (#PCDATA)>\n";

	static MainFrame start(final String... args) throws Exception
	{
		final MainFrame[] frame = new MainFrame[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				frame[0] = new MainFrame();
				frame[0].init(args);
			}
		});
		flush();
		return frame[0];
	}

	/** Lets the events the program posted to the event queue run. */
	static void flush() throws Exception
	{
		for (int i = 0; i < 5; i++)
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
	}

	static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
		flush();
	}

	static File write(File dir, String name, String content) throws IOException
	{
		File f = new File(dir, name);
		FileWriter w = new FileWriter(f);
		w.write(content);
		w.close();
		return f;
	}

	/** The texts of the palette's labels, in the order shown. */
	static List<String> palette(MainFrame frame)
	{
		List<String> names = new ArrayList<String>();
		labels(frame._styleEditBalise, names);
		return names;
	}

	private static void labels(Container c, List<String> names)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JTextPane && child.isVisible())
				names.add(((JTextPane) child).getText());
			else if (child instanceof Container)
				labels((Container) child, names);
		}
	}

	static void close(final MainFrame frame) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { frame.dispose(); } });
	}
}
