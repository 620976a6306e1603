/*
 * Provides a dialog that shows a block of text in a scrollable styled text pane, with a single
 * icon button at the bottom that hides it. All three constructors build the same layout and differ
 * only in owner and modality. The caller fills the pane with alert(message) and then shows the
 * dialog itself, since alert never calls setVisible. Because the button only hides the dialog, one
 * instance can be filled and shown again many times.
 */
package dialogtool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

public class Alert extends JDialog
{
	protected JDesktopPane desktop;
	protected JTextPane m_monitor;
	protected DefaultStyledDocument m_doc;
	protected StyledEditorKit m_kit;
	protected JTextPane m_monitor2;
	protected DefaultStyledDocument m_doc2;
	protected StyledEditorKit m_kit2;
	protected JScrollPane scrollpane;

	public Alert(JFrame mainframe)
	{
		// The JDialog(Frame, String) constructor leaves the dialog non-modal, unlike the other two
		// constructors, so code after setVisible(true) keeps running while this one is open.
		super(mainframe,"Validation du XML");
		// The vertical scrollbar appears only when the text is taller than the view, while the
		// horizontal one is always shown.
		scrollpane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		setSize(600,400);
		m_monitor = new JTextPane();
		m_kit = new StyledEditorKit();
		m_monitor.setEditorKit(m_kit);
		m_doc = new DefaultStyledDocument(new StyleContext());
		m_monitor.setDocument(m_doc);
		m_monitor.setDoubleBuffered( true );
		scrollpane.setViewportView(m_monitor);
		scrollpane.setVisible(true);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollpane, BorderLayout.CENTER);

		// The action has an empty label, so the button shows only the icon. The icon is loaded
		// from the relative file path "ok.gif", which is resolved against the working directory
		// rather than the classpath.
		Action ok = new AbstractAction("",new ImageIcon("ok.gif"))
						{
		  			public void actionPerformed(ActionEvent e)
		  			{
						    // Hiding rather than disposing keeps the document and the layout, so
						    // the same Alert can be shown again.
						    Alert.this.setVisible(false);
		  			}
					};
		getContentPane().add(new JButton(ok), BorderLayout.SOUTH);
	}

	public Alert(JDialog mainframe)
	{
		// The second argument makes this dialog modal toward its owning dialog, and no title is
		// set.
		super(mainframe,true);
		scrollpane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		setSize(600,400);
		m_monitor = new JTextPane();
		m_kit = new StyledEditorKit();
		m_monitor.setEditorKit(m_kit);
		m_doc = new DefaultStyledDocument(new StyleContext());
		m_monitor.setDocument(m_doc);
		m_monitor.setDoubleBuffered( true );
		scrollpane.setViewportView(m_monitor);
		scrollpane.setVisible(true);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollpane, BorderLayout.CENTER);

		Action ok = new AbstractAction("",new ImageIcon("ok.gif"))
						{
		  			public void actionPerformed(ActionEvent e)
		  			{
						    Alert.this.setVisible(false);
		  			}
					};
		getContentPane().add(new JButton(ok), BorderLayout.SOUTH);
	}
  
	public Alert()
	{
		// This constructor has no owner, so modality is switched on here before the dialog is
		// first shown.
		setModal(true);
		scrollpane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		setSize(600,400);
		m_monitor = new JTextPane();
		m_kit = new StyledEditorKit();
		m_monitor.setEditorKit(m_kit);
		m_doc = new DefaultStyledDocument(new StyleContext());
		m_monitor.setDocument(m_doc);
		m_monitor.setDoubleBuffered( true );
		scrollpane.setViewportView(m_monitor);
		scrollpane.setVisible(true);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollpane, BorderLayout.CENTER);

		Action ok = new AbstractAction("",new ImageIcon("ok.gif"))
						{
		  			public void actionPerformed(ActionEvent e)
		  			{
						    Alert.this.setVisible(false);
		  			}
					};
		getContentPane().add(new JButton(ok), BorderLayout.SOUTH);
	}
  
	/**
	 * Replaces the whole content rather than appending: for example, if the pane holds "abc",
	 * remove(0, 3) empties it and the message is then inserted at offset 0 with no styling. Any
	 * exception from the document is silently ignored, so a failed edit leaves the pane unchanged
	 * or partly cleared without telling the caller.
	 */
	public void alert(String message)
	{
		try 
		{
			MutableAttributeSet attr = new SimpleAttributeSet();
			StyledDocument doc = m_monitor.getStyledDocument();
			doc.remove(0,doc.getLength());
			doc.insertString(0, message, attr);
    	}
		catch (Exception e) 
		{
		}
	}
}
