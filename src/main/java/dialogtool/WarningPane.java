/*
 * Builds a scroll pane around a styled text pane used as a text display: setText replaces the
 * content, Clear empties it and Test appends text at the end. Document errors are written to
 * LogFile with a short tag such as "setDocument" or "Test" and are never thrown to the caller.
 */
package dialogtool;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

import tools.LogFile;

public class WarningPane extends JScrollPane
{
	
	protected	JTextPane					m_monitor = new JTextPane();
	protected	StyleContext 	    m_context;
	protected	DefaultStyledDocument	m_doc;
	protected	StyledEditorKit 	m_kit = new StyledEditorKit();
	
	public WarningPane()
	{
		super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		m_monitor.setEditorKit( m_kit );
		m_context = new StyleContext();
		m_doc = new DefaultStyledDocument( m_context );
		m_monitor.setDocument( m_doc );
		m_monitor.setDoubleBuffered( true );
		setViewportView(m_monitor);
	}
	
	public WarningPane(String label)
	{
		this();
		setText(label);
	}
	
	public void setText(String label)
	{
		try
    	{
			DefaultStyledDocument d = this.m_doc;
			// A separate try block lets the insertion still run after a failed remove; the new
			// text then goes in at offset 0, in front of whatever was not removed.
			try
			{
				d.remove( 0, d.getLength() );
			}
			catch(Exception e)
			{
				LogFile.println("setDocument"+e);
			}
			d.insertString(0, label, new SimpleAttributeSet()  );
    	} 
		catch (Exception e) 
		{
			LogFile.println("setDocumentb"+e);
		}
	}

	public void Clear()
	{
		// Removes all text; the following insertion of an empty string adds nothing.
		setText("");
	}

	/**
	 * Adds the text after what the pane already shows.
	 */
	public void Test(String label)
	{
		try
		{
			// Inserting at the current length appends: for example, a pane holding "ab" with
			// length 2 becomes "abc" after Test("c").
			m_doc.insertString(m_doc.getLength(), label, new SimpleAttributeSet() );
		}
		catch (Exception e)
		{
			LogFile.println("Test"+e);
		}
	}
}
