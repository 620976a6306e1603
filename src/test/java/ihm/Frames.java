package ihm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Starts the main window as MainFrame.main does (without the splash screen), writes the small
 * files the tests load and finds the components the tests drive. The working directory is the
 * project root, so init reads the shipped preferences.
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

	/** The windows start opened that closing has not closed yet. */
	private static final List<MainFrame> started = new Vector<MainFrame>();

	/**
	 * Runs init on the event thread, then flushes, so the window is ready for the test thread to
	 * inspect.
	 */
	static MainFrame start(final String... args) throws Exception
	{
		final MainFrame[] frame = new MainFrame[1];
		// The window is built and initialised on the event thread. This call returns only when
		// init returns, including after any modal box it shows has been closed.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				frame[0] = new MainFrame();
				frame[0].init(args);
			}
		});
		// Registered only after init returns, so the closing rule disposes only windows that
		// finished starting.
		started.add(frame[0]);
		// Init may post further work to the queue; the frame is returned only after that work has
		// run.
		flush();
		return frame[0];
	}

	/** Starts with DTD and the text, written to dir as a.dtd and t.txt. */
	static MainFrame start(File dir, String text) throws Exception
	{
		return start("-dtd", write(dir, "a.dtd", DTD).getPath(), "-text", write(dir, "t.txt", text).getPath());
	}

	/**
	 * Starts with conf as the preferences file (none if null), closing each message box with OK and
	 * adding its text to messages, then puts the shipped file back.
	 */
	static MainFrame startWith(String conf, final List<String> messages, String... args) throws Exception
	{
		File file = new File("preferences/xmljava.conf");
		// The shipped file is read before anything changes it, so the finally block can always
		// restore it.
		byte[] shipped = Files.readAllBytes(file.toPath());
		// Start blocks until init returns, so a modal box shown during init must be closed from
		// another thread. Each tick posts a check, which the box's own event loop runs, and
		// presses OK.
		Thread ok = new Thread(() -> {
			try
			{
				while (true)
				{
					// The loop ends only when interrupted. An interrupt that arrives between
					// sleeps is kept and makes the next sleep throw.
					Thread.sleep(100);
					SwingUtilities.invokeLater(() -> {
						JOptionPane p = showing(JOptionPane.class);
						if (p != null)
						{
							messages.add(String.valueOf(p.getMessage()));
							click(p, "OK");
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
			return start(args);
		}
		finally
		{
			// Stops the poller and puts the shipped preferences back even when start throws.
			ok.interrupt();
			Files.write(file.toPath(), shipped);
		}
	}

	/** Lets the events the program posted to the event queue run. */
	static void flush() throws Exception
	{
		// Each empty wait returns only after everything queued before it has run. Chains of posted
		// events deeper than five rounds are not waited for.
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
		// FileWriter uses the platform default charset; the tests' texts are ASCII.
		FileWriter w = new FileWriter(f);
		w.write(content);
		w.close();
		return f;
	}

	/** Selects the range in the text pane and clicks the element in the palette. */
	static void tag(final MainFrame f, final String name, final int from, final int to) throws Exception
	{
		edt(() -> {
			f._text1.select(from, to);
			f._styleEditBalise.changed(f._listeBalise.getBaliseByName(name));
		});
	}

	/** The texts of the palette's labels, in the order shown. */
	static List<String> palette(MainFrame frame)
	{
		List<String> names = new ArrayList<String>();
		for (JTextPane p : all(frame._styleEditBalise, JTextPane.class))
			if (p.isVisible())
				names.add(p.getText());
		return names;
	}

	/** The number of buttons on the toolbar. */
	static int buttons(MainFrame f)
	{
		int n = 0;
		for (Component c : f._toolBar.getComponents())
			if (c instanceof JButton)
				n++;
		return n;
	}

	/** The menu item with this text (trimmed), in any menu. */
	static JMenuItem item(MainFrame f, String text)
	{
		for (int i = 0; i < f._menuBar.getMenuCount(); i++)
		{
			JMenu m = f._menuBar.getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++)
				if (m.getItem(j) != null && m.getItem(j).getText().trim().equals(text))
					return m.getItem(j);
		}
		// Throws instead of returning null, so a failing test names the missing text.
		throw new AssertionError("no menu item " + text);
	}

	/** The components of the type under c, depth first. */
	static <T> List<T> all(Container c, Class<T> type)
	{
		List<T> l = new ArrayList<T>();
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				l.add(type.cast(child));
			// A matching component is still searched, so nested matches follow their parent in the
			// list.
			if (child instanceof Container)
				l.addAll(all((Container) child, type));
		}
		return l;
	}

	/** The first component of the type under c, depth first, that passes p; null if none. */
	static <T> T find(Container c, Class<T> type, Predicate<? super T> p)
	{
		for (T t : all(c, type))
			if (p.test(t))
				return t;
		return null;
	}

	static <T> T find(Container c, Class<T> type)
	{
		return find(c, type, t -> true);
	}

	/** The first component of the type in a showing window; null if none. */
	static <T> T showing(Class<T> type)
	{
		// getWindows also lists hidden and disposed windows, so only showing ones are searched.
		for (Window w : Window.getWindows())
			if (w.isShowing() && find(w, type) != null)
				return find(w, type);
		return null;
	}

	/** The button under c with this text. */
	static AbstractButton button(Container c, String text)
	{
		// text must not be null. A button with no text never matches.
		return find(c, AbstractButton.class, b -> text.equals(b.getText()));
	}

	static void click(Container c, String text)
	{
		// Throws NullPointerException when no button has this text.
		button(c, text).doClick();
	}

	static void close(final MainFrame frame) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { frame.dispose(); } });
	}

	/** A rule that closes, once the test has run, the windows start opened in it. */
	static TestRule closing()
	{
		return (test, description) -> new Statement()
		{
			public void evaluate() throws Throwable
			{
				try
				{
					test.evaluate();
				}
				finally
				{
					// Each window is removed before it is disposed, so the list is empty once the
					// loop ends.
					while (!started.isEmpty())
						close(started.remove(0));
				}
			}
		};
	}
}
