/*
 * A dialog that shows a single message in a scrolling styled text pane, with an icon-only OK
 * button below it. Both constructors build the same layout: one is owned by a MainFrame and
 * titled, the other is owned by a JDialog and is modal. Test replaces the whole pane content with
 * the given message.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

public class DTDValidator extends JDialog
{
	protected JDesktopPane desktop;
	protected JTextPane m_monitor;
	protected DefaultStyledDocument m_doc;
	protected StyledEditorKit m_kit;

	protected JTextPane m_monitor2;
	protected DefaultStyledDocument m_doc2;
	protected StyledEditorKit m_kit2;

	/**
	 * The horizontal scrollbar is always shown, while the vertical one appears only when the text
	 * overflows.
	 */
	protected JScrollPane scrollpane=new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		public DTDValidator(MainFrame mainframe)
		{    
		 super(mainframe,"Validation du XML");
			setSize(600, 400);
						m_monitor = new JTextPane();
						m_kit = new StyledEditorKit();
						m_monitor.setEditorKit(m_kit);
						m_doc = new DefaultStyledDocument(new StyleContext());
						m_monitor.setDocument( m_doc );
						m_monitor.setDoubleBuffered(true);
						scrollpane.setViewportView(m_monitor);
						scrollpane.setVisible(true);
						getContentPane().setLayout(new BorderLayout());
						getContentPane().add(scrollpane,"Center");

						// The OK action has empty text and an icon; it only hides the dialog, so
						// the same instance can be filled by Test and shown again.
						Action ok = new AbstractAction("",new ImageIcon("ok.gif"))
							{
								public void actionPerformed(ActionEvent e)
								{
									setVisible(false);
								}
							};
						 getContentPane().add(new JButton(ok),"South");
	 }
    
		public DTDValidator(JDialog mainframe)
		{    
		 // Modal, so input to the owning dialog is blocked while this one is visible.
		 super(mainframe,true);
			setSize(600, 400);
						m_monitor = new JTextPane();
						m_kit = new StyledEditorKit();
						m_monitor.setEditorKit(m_kit);
						m_doc = new DefaultStyledDocument(new StyleContext());
						m_monitor.setDocument( m_doc );
						m_monitor.setDoubleBuffered(true);
						scrollpane.setViewportView(m_monitor);
						scrollpane.setVisible(true);
						getContentPane().setLayout(new BorderLayout());
						getContentPane().add(scrollpane,"Center");

						Action ok = new AbstractAction("",new ImageIcon("ok.gif"))
							{
								public void actionPerformed(ActionEvent e)
								{
									setVisible(false);
								}
							};
						 getContentPane().add(new JButton(ok),"South");
	 }
    
    	/**
    	 * Clears the document from offset 0 through its full length, then inserts the message at 0
    	 * with an empty attribute set, so the text is unstyled. Any exception from the edit is
    	 * ignored and leaves the pane as it was.
    	 */
    	public void Test(String message)
    	{
				try
	    	{
					MutableAttributeSet attr = new SimpleAttributeSet();
					StyledDocument doc = m_monitor.getStyledDocument();
					doc.remove(0,doc.getLength());
					doc.insertString(0,message,attr);
		  	}
		  	catch(Exception e)
		  	{
	    	}
	 	}
}
