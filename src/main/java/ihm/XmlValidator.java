/*
 * Shows a dialog that parses an XML text with a Xerces SAX parser and reports the result. Test
 * puts the text in the upper pane, parses it, and writes the handler's message in the lower pane.
 * On a parse exception it writes the message there and paints the failing line red in the upper
 * pane. The parser is created once by reflection and reused by every Test call, which sets its
 * features again from the strict flag each time.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.StringReader;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import tools.LogFile;

public class XmlValidator extends JDialog
{
private static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
private XMLReader parser;

/**
 * Keeps only the last warning or error reported. Warnings and errors let parsing go on, while
 * fatalError rethrows, so parse ends with a SAXParseException that Test catches.
 */
public class DTDValid extends DefaultHandler
  {
  protected String _message;
  protected boolean _error;

  public DTDValid()
    {
    super();
    // This message stays in place when no warning or error is reported.
    _message=new String("Perfect Compilation");
    _error=false;
    }

  public boolean IsError()
    {
    return _error;
    }

  public String getMessage()
    {
    return _message;
    
    }



  public void attributeDecl(String eName,
		    String aName,
        String type,
		    String valueDefault,
        String value)
		    throws SAXException
    { }
  public void elementDecl(String name, String model)
     throws SAXException
    { }
  public void internalEntityDecl(String name, String value)
      throws SAXException
    { }
  public void externalEntityDecl(String name, 
				   String publicId,
				   String systemId)
	  throws SAXException
    { }    
    
   public void warning(SAXParseException ex)
    {
    // No separator follows the line number, so the text reads "[Warning] Ligne:3" run straight
    // into the parser message.
    _message=new String("[Warning] Ligne:"+(new Integer(ex.getLineNumber())).toString()+ex.getMessage());
    _error=true;
    }
    
  
  public  void error(SAXParseException ex)
    {
    _message=new String("[Error] Ligne:"+(new Integer(ex.getLineNumber())).toString()+ex.getMessage());
    _error=true;
    }
    
    
    
    public  void fatalError(SAXParseException ex) throws SAXException
    {
    _message=new String("[Fatal Error] Ligne:"+(new Integer(ex.getLineNumber())).toString()+ex.getMessage());
    _error=true;
    
    // Rethrowing stops the parse, and Test's SAXParseException branch reports it instead of the
    // handler message.
    throw ex;
    }
  
  
  }


protected JScrollPane scrollpane;
protected JDesktopPane desktop;
protected  JTextPane m_monitor;

protected DefaultStyledDocument m_doc;
protected StyledEditorKit m_kit;
protected  JTextPane m_monitor2;

protected DefaultStyledDocument m_doc2;
protected StyledEditorKit m_kit2;

public XmlValidator(MainFrame mainframe)
  {
  super(mainframe, "Validation du XML");
  try 
      {
      // If the class cannot be loaded, parser stays null and the failure is only logged; each
      // later Test call then ends in its generic catch branch.
      parser=(XMLReader)Class.forName(DEFAULT_PARSER_NAME).newInstance();
      }
  catch(Exception e) 
      {
      LogFile.println(e);
      }


  // Both text panes sit in one vertical split inside a single scroll pane, so they scroll
  // together.
  scrollpane= new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  setSize(600, 400);
  
  
  m_monitor = new JTextPane();
  m_kit=new StyledEditorKit();
  m_monitor.setEditorKit(m_kit);
  m_doc = new DefaultStyledDocument(new StyleContext());
  m_monitor.setDocument(m_doc);
  m_monitor.setDoubleBuffered(true);
  
  m_monitor2 = new JTextPane();
  m_kit2=new StyledEditorKit();
  m_monitor2.setEditorKit(m_kit2);
  m_doc2 = new DefaultStyledDocument(new StyleContext());
  m_monitor2.setDocument(m_doc2);
  m_monitor2.setDoubleBuffered(true);
  
  JSplitPane _split2=new JSplitPane(JSplitPane.VERTICAL_SPLIT,m_monitor,m_monitor2);
  scrollpane.setViewportView(_split2);
  scrollpane.setVisible(true);
  
  this.getContentPane().setLayout(new BorderLayout());
  this.getContentPane().add(scrollpane, BorderLayout.CENTER);
  
  
  // The OK action and button
  Action ok = new AbstractAction("",new ImageIcon("ok.gif"))
    {
    public void actionPerformed(ActionEvent e)
	    {
		XmlValidator.this.setVisible(false);
	    }	
    };

  JButton ok_button = new JButton(ok);

  // Organize the controls
  this.getContentPane().add(ok_button, BorderLayout.SOUTH);

  }


/**
 * xmlText is the XML text itself: it is shown as-is and parsed through a
 * StringReader.
 */
public void Test(String xmlText, boolean strict)
  {
  try {

    MutableAttributeSet attr=new SimpleAttributeSet();
    StyledDocument doc=m_monitor.getStyledDocument();
    // Both panes are cleared before parsing so earlier results do not remain; the lower pane is
    // refilled only once parsing ends or fails.
    doc.remove(0,doc.getLength());
    doc.insertString(0,xmlText,attr);
    
    StyledDocument doc2=m_monitor2.getStyledDocument();
    doc2.remove(0,doc2.getLength());
    
    
    InputSource source=new InputSource(new StringReader(xmlText));
    

    // set parser features
    parser.setFeature("http://xml.org/sax/features/validation", strict);
    // With strict false, validation, namespace handling and schema checks are all off, so only
    // well-formedness problems are reported.
    parser.setFeature("http://xml.org/sax/features/namespaces", strict);
    parser.setFeature("http://apache.org/xml/features/validation/schema",strict);
    parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking",strict);
        
    // A new handler on each call starts with the success message and the error flag cleared.
    DTDValid handler=new DTDValid();
    parser.setContentHandler(handler);
    parser.setErrorHandler(handler);
    parser.parse(source);
    
    doc2=m_monitor2.getStyledDocument();
    doc2.insertString(0,handler.getMessage(),attr);
   
  }
 catch(SAXParseException e)
  {
  
  try
    { 
    // Goes in at offset 0 of the lower pane, which was emptied before parsing.
    String mess=new String(e.getMessage()+"\nligne:"+e.getLineNumber());
    MutableAttributeSet attr=new SimpleAttributeSet();
    StyledDocument doc2=m_monitor2.getStyledDocument();
    doc2.insertString(0,mess,attr);
    StyledDocument doc=m_monitor.getStyledDocument();
    
    // Counts newlines to find the failing line (numbered from 1); deb ends just after the newline
    // that begins it, and i at the next newline or the text end.
    int ligne=0;
    int i;
    int deb=0;
    for(i=0;i<xmlText.length();i++)
      {
      if(xmlText.charAt(i)=='\n')
        ligne++;
      if(ligne==e.getLineNumber()-1 && xmlText.charAt(i)=='\n')
        deb=i+1;
      if(ligne>=e.getLineNumber())
        break;
      }
      
   MutableAttributeSet result=new SimpleAttributeSet();
   StyleConstants.setBackground(result,Color.red);
   // The red background runs from deb over the length of the failing line.
   doc.setCharacterAttributes(deb,i-deb,result,true);  
   repaint();
    }
  catch (Exception t){}; 
   }
  catch (Exception e)
  {
  // Any other failure, such as a feature the parser rejects, is logged and its toString shown in
  // the lower pane; the upper pane keeps the text with no highlight.
  LogFile.println(e);
  try
    {
    MutableAttributeSet attr=new SimpleAttributeSet();
    StyledDocument doc2=m_monitor2.getStyledDocument();
    doc2.insertString(0,e.toString(),attr);
    repaint();
    }
  catch (Exception t){}; 
  }
  }
}
